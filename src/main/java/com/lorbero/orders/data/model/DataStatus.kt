package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The order's new delivery status after a status update.
 */
data class DataStatus(
	@field:SerializedName("id")
	val id: Int? = null,
	@field:SerializedName("status")
	val status: Int? = null,
	@field:SerializedName("status_label")
	val statusLabel: String? = null
)
