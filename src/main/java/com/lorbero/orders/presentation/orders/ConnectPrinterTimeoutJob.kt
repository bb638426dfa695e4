/*
 * Waits 30 seconds, then, if a printer connection is still in progress, ends it with a timeout
 * message.
 */
package com.lorbero.orders.presentation.orders

import kotlinx.coroutines.delay

internal suspend fun OrderDetailsViewModel.connectPrinterTimeout() {
    delay(30000L) // 30 seconds timeout
    if (_state.value.isConnectingPrinter) {
        _state.value = _state.value.copy(
            printMessage = "Connection timeout. Please try again.",
            isConnectingPrinter = false
        )
    }
}
