/*
 * Gson wrapper with a single nullable order field that stays null when the JSON omits it.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TableData(
    @SerializedName("order") val order: TableOrder? = null
)
