package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * JSON body of a category update.
 */
data class CategoryRequest(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("sort_order") val sortOrder: Int,
    @SerializedName("whatsapp_mobile") val whatsappMobile: String?
)
