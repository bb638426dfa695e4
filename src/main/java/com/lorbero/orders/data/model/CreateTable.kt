/*
 * Describes one table record as Gson reads it from JSON, mapping keys such as table_number and
 * store_id onto nullable properties.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings and tableNumber stays text, not a number; any absent key leaves its
 * property null.
 */
data class CreateTable(
                       @SerializedName("store_id")
                       val storeId: Int? = null,
                       @SerializedName("updated_at")
                       val updatedAt: String? = null,
                       @SerializedName("table_number")
                       val tableNumber: String? = null,
                       @SerializedName("active")
                       val active: Boolean? = null,
                       @SerializedName("created_at")
                       val createdAt: String? = null,
                       @SerializedName("id")
                       val id: Int? = null)
