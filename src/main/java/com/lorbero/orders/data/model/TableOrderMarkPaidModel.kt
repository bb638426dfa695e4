/*
 * Holds the mark-as-paid response: success flag, message and TableMarkAsPaidData payload, each
 * null when its key is absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableOrderMarkPaidModel(

	@field:SerializedName("data")
	val data: TableMarkAsPaidData? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("message")
	val message: String? = null
)
