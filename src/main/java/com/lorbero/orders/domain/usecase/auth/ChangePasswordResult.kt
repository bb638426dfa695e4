/*
 * Outcome of a password change, carrying a message either way.
 */
package com.lorbero.orders.domain.usecase.auth

sealed class ChangePasswordResult {
    data class Success(val message: String) : ChangePasswordResult()
    data class Error(val message: String) : ChangePasswordResult()
}
