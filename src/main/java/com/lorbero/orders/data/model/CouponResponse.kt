/*
 * Gson model of a coupon reply; every field defaults to null, so absent JSON keys stay null.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class CouponResponse(
	@field:SerializedName("success") val success: Boolean? = null,
	@field:SerializedName("discount_amount") val discountAmount: Double? = null,
	@field:SerializedName("discount") val discount: Discount? = null
)
