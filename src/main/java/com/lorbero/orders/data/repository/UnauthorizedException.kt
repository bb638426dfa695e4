/*
 * Exception type carrying a message that defaults to "Unauthorized".
 */
package com.lorbero.orders.data.repository

class UnauthorizedException(message: String = "Unauthorized") : Exception(message)
