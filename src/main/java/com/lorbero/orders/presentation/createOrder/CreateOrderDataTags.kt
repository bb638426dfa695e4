package com.lorbero.orders.presentation.createOrder

import com.lorbero.orders.data.model.TagsItem

/**
 * price is a unit price. For customized cart lines it already includes tag prices.
 */
data class CreateOrderDataTags(
    val id: Int,
    val categoryId: Int = 0,
    val name: String,
    val price: Double,
    val category: String,
    var quantity: Int = 1,
    var customizable: Boolean = false,
    var tags: List<TagsItem>? = null,
    val selectedTags: List<TagsItem> = emptyList(),
    val chooseMultiple: Boolean? = false,

) {
    /** One cart line per item and set of chosen tag names. */
    val uniqueId: String get() = "$id:" + selectedTags.joinToString(",") { it.name ?: "" }
}
