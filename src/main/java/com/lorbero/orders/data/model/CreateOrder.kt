/*
 * Gson model of a created order; each field defaults to null, so missing JSON keys parse as null
 * rather than failing.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class CreateOrder(
	@field:SerializedName("order_number") val orderNumber: Int? = null,
	@field:SerializedName("payment_status") val paymentStatus: String? = null,
	@field:SerializedName("mobile") val mobile: String? = null,
	@field:SerializedName("created_at") val createdAt: String? = null,
	@field:SerializedName("is_parcel") val isParcel: Int? = null,
	@field:SerializedName("status_label") val statusLabel: String? = null,
	@field:SerializedName("total") val total: String? = null,
	@field:SerializedName("additional_data") val additionalData: Any? = null,
	@field:SerializedName("updated_at") val updatedAt: String? = null,
	@field:SerializedName("name") val name: String? = null,
	@field:SerializedName("comment") val comment: Any? = null,
	@field:SerializedName("id") val id: Int? = null,
	@field:SerializedName("is_printed") val isPrinted: Int? = null,
	@field:SerializedName("payment_method") val paymentMethod: Int? = null,
	@field:SerializedName("status") val status: Int? = null,
	@field:SerializedName("items") val items: List<OrderItem?>? = null
)
