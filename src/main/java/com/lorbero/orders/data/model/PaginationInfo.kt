/*
 * Paging data of a list answer: current and last page numbers, page size, total count and page
 * links.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class PaginationInfo(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("links") val links: List<PageLink>? = null
)
