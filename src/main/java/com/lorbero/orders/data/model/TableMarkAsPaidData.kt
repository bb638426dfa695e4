/*
 * Gson model carrying a table number and the integer count under orders_updated, both null when
 * absent from the JSON.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableMarkAsPaidData(

	@SerializedName("table_number")
	val tableNumber: String? = null,

	@SerializedName("orders_updated")
	val ordersUpdated: Int? = null
)
