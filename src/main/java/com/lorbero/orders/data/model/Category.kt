/*
 * A store category as the API sends it, with snake_case JSON keys mapped to Kotlin properties.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only id and name must be given when it is built in code; every other property has a default.
 */
data class Category(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_active") val isActive: Boolean = true,
    @SerializedName("sort_order") val sortOrder: Int = 0,
    @SerializedName("whatsapp_mobile") val whatsappMobile: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
