/*
 * Gson model for one table's summary: order count, integer total amount, table number and its list
 * of order items.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so missing JSON keys give null instead of failing.
 */
data class TableDetailsData(


	@SerializedName("order_count")
	val orderCount: Int? = null,

	@SerializedName("total_amount")
	val totalAmount: Int? = null,

	@SerializedName("table_number")
	val tableNumber: String? = null,

	@SerializedName("orders")
	val orders: List<OrdersItem>? = null
)
