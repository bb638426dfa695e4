/*
 * Runs store registration and publishes its progress as one SignUpUiState stream. register sets a
 * loading state, awaits the repository's Result, then replaces the state with either a success
 * carrying the store URL or an error message. The URL is also saved to user preferences.
 */
package com.lorbero.orders.presentation.signUp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val _uiState = MutableStateFlow(SignUpUiState())
    val uiState: StateFlow<SignUpUiState> = _uiState

    fun register(storeName: String, mobile: String, password: String) {
        viewModelScope.launch {
            // A fresh state rather than a copy, so any earlier error or URL is cleared while
            // loading.
            _uiState.value = SignUpUiState(isLoading = true)

            val result = repository.register(
                RegisterRequest(
                    store_name = storeName,
                    mobile = mobile,
                    password = password
                )
            )

            _uiState.value = result.fold(
                onSuccess = { response ->
                    val qrUrl = response?.data?.store?.url?.toString() ?: ""

                    // Persist the store URL
                    viewModelScope.launch {
                        userPreferences.saveQrUrl(qrUrl)
                    }

                    SignUpUiState(
                        isLoading = false,
                        storeUrl = qrUrl,
                        success = true,
                        isLoggedIn = true,
                        error = null
                    )
                },
                onFailure = { error ->
                    SignUpUiState(
                        isLoading = false,
                        error = error.message ?: "Something went wrong"
                    )
                }
            )
        }
    }
}
