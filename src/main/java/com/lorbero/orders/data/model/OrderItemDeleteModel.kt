/*
 * Wraps an item-delete reply in a success flag, a message and the payload, all nullable and null
 * by default.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderItemDeleteModel(

	@field:SerializedName("data")
	val data: OrderItemDeleteData? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("message")
	val message: String? = null
)
