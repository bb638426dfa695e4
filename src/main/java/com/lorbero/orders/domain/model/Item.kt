/*
 * Menu item record keeping its category both as an object and as an id, with price as text and
 * nullable stock fields that default to null.
 */
package com.lorbero.orders.domain.model

import com.lorbero.orders.data.model.TagsItem

data class Item(
    val id: Int = 0,
    val name: String,
    val category: Category,
    val categoryId: Int,
    val price: String,
    val imageUrl: String? = null,
    val customizable: Boolean = false,
    val chooseMultiple: Boolean = false,
    val tagList: List<TagsItem>? = null,
    val stockQuantity: Int? = null,
    val manageStock: Boolean? = null,
    val inStock: Boolean? = null
)
