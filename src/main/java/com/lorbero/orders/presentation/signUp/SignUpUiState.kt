/*
 * Snapshot of the sign-up screen; its defaults describe an idle form with nothing loaded.
 */
package com.lorbero.orders.presentation.signUp

data class SignUpUiState(
    val isLoading: Boolean = false,
    val storeUrl: String = "",
    val error: String? = null,
    val success: Boolean = false,
    val isLoggedIn: Boolean = false
)
