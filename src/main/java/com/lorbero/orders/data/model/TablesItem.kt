package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * A table of the store. The table list shows its number as its name.
 */
data class TablesItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("table_number")
    val tableNumber: String? = null
) {
    val name: String
        get() = tableNumber ?: ""
}
