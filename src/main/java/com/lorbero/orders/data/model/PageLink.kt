/*
 * Gson model for one pagination link; only url is nullable, while label and active are non-null
 * types.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class PageLink(
    @SerializedName("url")
    val url: String?,
    @SerializedName("label")
    val label: String,
    @SerializedName("active")
    val active: Boolean
)
