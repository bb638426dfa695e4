package com.lorbero.orders.presentation.auth

/**
 * What the login form sends to LoginViewModel.onEvent.
 */
sealed class LoginUiEvent {
    data class MobileChanged(val mobile: String) : LoginUiEvent()
    data class PasswordChanged(val password: String) : LoginUiEvent()
    object LoginClicked : LoginUiEvent()
    object ClearError : LoginUiEvent()
}
