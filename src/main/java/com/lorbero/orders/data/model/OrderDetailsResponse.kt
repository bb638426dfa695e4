/*
 * Wraps a single Order under the JSON key "order"; Gson can leave it null if that key is absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderDetailsResponse(

	@SerializedName("order")
	val order: Order
)
