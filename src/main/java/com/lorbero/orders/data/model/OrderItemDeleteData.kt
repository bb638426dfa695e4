/*
 * Holds a delete payload: the removed item's id as text and an OrderDelete order.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderItemDeleteData(

	@field:SerializedName("deleted_item_id")
	val deletedItemId: String? = null,

	@field:SerializedName("order")
	val order: OrderDelete? = null
)
