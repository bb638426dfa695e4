package com.lorbero.orders.data.model

/**
 * The order's "additional_data" object (its "table"); one class with the one the order screen sends.
 */
typealias AdditionalData = com.lorbero.orders.presentation.createOrder.AdditionalData
