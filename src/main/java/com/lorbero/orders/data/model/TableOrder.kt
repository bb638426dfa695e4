/*
 * Describes one table order decoded by Gson from JSON. Snake_case keys map onto camelCase
 * properties, with AdditionalData and a list of ItemsItem nested inside. Amounts such as total,
 * subtotal, gst_amount and round_off are kept as strings, so any arithmetic must parse them first.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can call
 * before it fills the annotated backing fields by reflection. Keys missing from the JSON stay
 * null. Any? fields receive whatever Gson maps the JSON value to, such as String, Double or a map.
 */
data class TableOrder(

	@field:SerializedName("discount_amount")
	val discountAmount: String? = null,

	@field:SerializedName("round_off")
	val roundOff: String? = null,

	@field:SerializedName("order_number")
	val orderNumber: Int? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("gst_amount")
	val gstAmount: String? = null,

	@field:SerializedName("total")
	val total: String? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("table_number")
	val tableNumber: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("is_printed")
	val isPrinted: Int? = null,

	@field:SerializedName("payment_method")
	val paymentMethod: Int? = null,

	@field:SerializedName("discount_code")
	val discountCode: Any? = null,

	@field:SerializedName("payment_status")
	val paymentStatus: String? = null,

	@field:SerializedName("mobile")
	val mobile: String? = null,

	@field:SerializedName("discount_value")
	val discountValue: String? = null,

	@field:SerializedName("discount_type")
	val discountType: Any? = null,

	@field:SerializedName("is_parcel")
	val isParcel: Int? = null,

	@field:SerializedName("status_label")
	val statusLabel: String? = null,

	@field:SerializedName("gst_percentage")
	val gstPercentage: String? = null,

	@field:SerializedName("additional_data")
	val additionalData: AdditionalData? = null,

	@field:SerializedName("subtotal")
	val subtotal: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("comment")
	val comment: Any? = null,

	@field:SerializedName("items")
	val items: List<ItemsItem?>? = null,

	@field:SerializedName("status")
	val status: Int? = null
)
