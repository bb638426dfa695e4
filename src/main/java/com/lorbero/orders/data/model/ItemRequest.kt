package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName
import okhttp3.RequestBody
import retrofit2.http.Part

// Item request; tags are sent as a map of request body parts
data class ItemRequest(
    @SerializedName("name") val name: String,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("customizable") val customizable: Boolean,
    @SerializedName("choose_multiple") val chooseMultiple: Boolean,
    @Part @SerializedName("tags") val tags: Map<String, @JvmSuppressWildcards
    RequestBody>,
    @SerializedName("wm_mobile") val wmMobile: String?,
    @SerializedName("stock_quantity") val stockQuantity: Int?,
    @SerializedName("manage_stock") val manageStock: Boolean?
)
