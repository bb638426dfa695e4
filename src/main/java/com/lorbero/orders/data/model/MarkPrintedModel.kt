/*
 * Envelope with only a success flag and a message, both possibly absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class MarkPrintedModel(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
