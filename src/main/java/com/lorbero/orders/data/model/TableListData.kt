/*
 * Gson model holding a list of table items and a total count, each null when the JSON key is
 * absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableListData(

	@SerializedName("tables")
	val tables: List<TablesItem>? = null,

	@SerializedName("total_count")
	val totalCount: Int? = null
)
