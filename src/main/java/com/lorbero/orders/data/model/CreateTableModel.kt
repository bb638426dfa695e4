/*
 * Wraps a table-creation reply in the same success, message and data shape as CreateOrderModel,
 * with CreateTableData as the body; absent keys stay null.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class CreateTableModel(
                            @SerializedName("data")
                            val data: CreateTableData? = null,
                            @SerializedName("success")
                            val success: Boolean? = null,
                            @SerializedName("message")
                            val message: String? = null)
