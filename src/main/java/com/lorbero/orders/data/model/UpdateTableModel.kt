package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Same envelope as CreateTableModel: the updated table under data.table.
 */
data class UpdateTableModel(
    @SerializedName("data")
    val data: CreateTableData? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
