/*
 * Category recorded on each GeneralError event that ErrorHandlingService emits.
 */
package com.lorbero.orders.domain.service

enum class ErrorType {
    NETWORK,
    SERVER,
    GENERAL
}
