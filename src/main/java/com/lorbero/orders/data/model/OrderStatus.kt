/*
 * Wraps a status reply in a success flag, a message and a DataStatus payload, all nullable and
 * null by default.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderStatus(

	@field:SerializedName("data")
	val data: DataStatus? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("message")
	val message: String? = null
)
