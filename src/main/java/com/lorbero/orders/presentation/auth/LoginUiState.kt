package com.lorbero.orders.presentation.auth

/**
 * Login form state; the defaults are an empty, idle form.
 */
data class LoginUiState(
    val mobile: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val errorMessage: String? = null,
    val mobileError: String? = null,
    val passwordError: String? = null
)
