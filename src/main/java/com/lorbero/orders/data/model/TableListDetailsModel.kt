/*
 * Response envelope that pairs a TableDetailsData payload with a success flag and message, all
 * nullable, so callers must null-check before use.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableListDetailsModel(

	@SerializedName("data")
	val data: TableDetailsData? = null,

	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("message")
	val message: String? = null
)
