/*
 * Holds a single non-null table_number string as its only field.
 */
package com.lorbero.orders.presentation.createOrder

data class ChangeTableRequest(
    val table_number: String
)
