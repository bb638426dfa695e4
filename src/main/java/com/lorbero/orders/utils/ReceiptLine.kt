package com.lorbero.orders.utils

import android.graphics.Paint

/**
 * One row of a receipt bitmap: left (or centred) text, optional right-aligned text, and an
 * optional paint that overrides the bold flag.
 */
data class ReceiptLine(
    val text: String,
    val center: Boolean = false,
    val rightText: String? = null,
    val paint: Paint? = null,
    val bold: Boolean = false,
    val isStoreHeader: Boolean = false
)
