package com.lorbero.orders.presentation.tableList

import com.lorbero.orders.data.model.AdditionalData

fun AdditionalData.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    // A null table leaves the map empty rather than storing a null value.
    table?.let { map["table"] = it }
    return map
}
