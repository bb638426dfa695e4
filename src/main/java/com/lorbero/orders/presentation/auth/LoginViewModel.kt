/*
 * Holds the login screen's state as one immutable LoginUiState in a StateFlow, and each UI event
 * replaces it with a copy. On creation it asks the auth-status use case whether a session already
 * exists. LoginClicked runs the login use case with the entered mobile and password, and on
 * success it then calls the FCM use case. Password changes report their outcome through a separate
 * nullable toast flow, which the UI resets with clearToast.
 */
package com.lorbero.orders.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.model.LoginResult
import com.lorbero.orders.domain.usecase.auth.ChangePasswordResult
import com.lorbero.orders.domain.usecase.auth.ChangePasswordUseCase
import com.lorbero.orders.domain.usecase.auth.GetAuthStatusUseCase
import com.lorbero.orders.domain.usecase.auth.LoginUseCase
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    private val fcmUseCase: FCMUseCase
) : ViewModel() {
    
    /**
     * Every update reads the current value and writes a modified copy, so fields not named in a
     * copy carry over unchanged.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()
    
    /**
     * Null means no toast is pending. The UI should call clearToast after showing one, because a
     * StateFlow does not re-emit a value equal to its current one, so the same message twice in a
     * row would otherwise show only once.
     */
    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage
    
    init {
        // Check if user is already logged in
        checkAuthStatus()
    }
    
    fun onEvent(event: LoginUiEvent) {
        when (event) {
            is LoginUiEvent.MobileChanged -> {
                // Typing clears the general error and this field's own error, but leaves any error
                // on the other field visible.
                _uiState.value = _uiState.value.copy(
                    mobile = event.mobile,
                    errorMessage = null,
                    mobileError = null
                )
            }
            is LoginUiEvent.PasswordChanged -> {
                _uiState.value = _uiState.value.copy(
                    password = event.password,
                    errorMessage = null,
                    passwordError = null
                )
            }
            is LoginUiEvent.LoginClicked -> {
                login()
            }
            is LoginUiEvent.ClearError -> {
                _uiState.value = _uiState.value.copy(
                    errorMessage = null,
                    mobileError = null,
                    passwordError = null
                )
            }
        }
    }
    
    private fun checkAuthStatus() {
        viewModelScope.launch {
            // This runs asynchronously, so isLoggedIn keeps LoginUiState's default until the check
            // returns.
            val isLoggedIn = getAuthStatusUseCase.isLoggedIn()
            _uiState.value = _uiState.value.copy(
                isLoggedIn = isLoggedIn
            )
        }
    }
    
    private fun login() {
        // The snapshot is taken before launching, so the request uses the mobile and password as
        // they were at click time, even if the user edits them while it runs.
        val currentState = _uiState.value
        _uiState.value = currentState.copy(
            isLoading = true,
            errorMessage = null,
            mobileError = null,
            passwordError = null
        )
        
        viewModelScope.launch {
            when (val result = loginUseCase(currentState.mobile, currentState.password)) {
                is LoginResult.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = true
                    )
                    // The store gets this device's push token, when Firebase has one.
                    fcmUseCase.initializeFCMToken()
                }
                is LoginResult.Error -> {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = result.message
                    )
                }
                is LoginResult.Loading -> {
                    // isLoading stays true here, and nothing in this method clears it for this
                    // case.
                    _uiState.value = _uiState.value.copy(isLoading = true)
                }
            }
        }
    }
    
    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        viewModelScope.launch {
            // The three strings are passed through unchanged, so any checking of them happens in
            // the use case.
            when (val result = changePasswordUseCase(currentPassword, newPassword, confirmPassword)) {
                is ChangePasswordResult.Success -> {
                    // Success and Error both end up as a toast, so the UI sees only the message
                    // text, not which outcome occurred.
                    _toastMessage.value = result.message
                }
                is ChangePasswordResult.Error -> {
                    _toastMessage.value = result.message
                }
            }
        }
    }

    fun clearToast() {
        _toastMessage.value = null
    }
}
