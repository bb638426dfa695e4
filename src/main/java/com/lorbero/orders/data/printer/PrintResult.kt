/*
 * Outcome of a printer operation: success, or an error carrying a message.
 */
package com.lorbero.orders.data.printer

sealed class PrintResult {
    object Success : PrintResult()
    data class Error(val message: String) : PrintResult()
}
