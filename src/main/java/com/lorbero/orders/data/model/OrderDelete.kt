/*
 * Describes one order as JSON, mapped onto this data class by Gson through the @SerializedName
 * keys. Amounts such as total, subtotal, gstAmount and roundOff arrive as strings, so callers must
 * parse them before any arithmetic. Flags such as isPrinted and isParcel are plain Int values, not
 * Boolean.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin emits a no-argument constructor that
 * Gson can use, and any key missing from the JSON stays null. Each Any? field holds whatever Gson
 * builds for its value, such as a String, Double or map.
 */
data class OrderDelete(

	@SerializedName("discount_amount")
	val discountAmount: String? = null,

	@SerializedName("round_off")
	val roundOff: String? = null,

	@SerializedName("order_number")
	val orderNumber: Int? = null,

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("gst_amount")
	val gstAmount: String? = null,

	@SerializedName("total")
	val total: String? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("table_number")
	val tableNumber: String? = null,

	@SerializedName("id")
	val id: Int? = null,

	@SerializedName("is_printed")
	val isPrinted: Int? = null,

	@SerializedName("payment_method")
	val paymentMethod: Int? = null,

	@SerializedName("discount_code")
	val discountCode: Any? = null,

	@SerializedName("payment_status")
	val paymentStatus: String? = null,

	@SerializedName("mobile")
	val mobile: String? = null,

	@SerializedName("discount_value")
	val discountValue: String? = null,

	@SerializedName("discount_type")
	val discountType: Any? = null,

	@SerializedName("is_parcel")
	val isParcel: Int? = null,

	@SerializedName("status_label")
	val statusLabel: String? = null,

	@SerializedName("gst_percentage")
	val gstPercentage: String? = null,

	@SerializedName("additional_data")
	val additionalData: AdditionalData? = null,

	@SerializedName("subtotal")
	val subtotal: String? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("comment")
	val comment: Any? = null,

	@SerializedName("items")
	val items: List<ItemsItemDelete>? = null,

	@SerializedName("status")
	val status: Int? = null
)
