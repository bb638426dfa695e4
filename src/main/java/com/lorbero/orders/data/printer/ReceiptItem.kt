/*
 * Describes one receipt line; price and totalPrice are both passed in, not computed from quantity.
 */
package com.lorbero.orders.data.printer

import com.lorbero.orders.data.model.TagsItem

data class ReceiptItem(
    val name: String,
    val quantity: Int,
    val price: Double,
    val totalPrice: Double,
    val customizable: Int,
    val tags: List<TagsItem>
)
