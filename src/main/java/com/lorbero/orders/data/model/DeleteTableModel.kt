/*
 * Answer to deleting a table: an optional success flag and message.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class DeleteTableModel(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
