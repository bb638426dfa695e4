/*
 * Same data/success/message envelope as the details response, but its payload is a TableListData
 * list of tables.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableListModel(

	@SerializedName("data")
	val data: TableListData? = null,

	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("message")
	val message: String? = null
)
