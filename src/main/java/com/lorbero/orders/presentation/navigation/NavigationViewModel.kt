/*
 * Gives navigation code a Hilt-injected ViewModel that exposes the table-field preference and
 * logout.
 */
package com.lorbero.orders.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.service.AuthenticationService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class NavigationViewModel
    @Inject
    constructor(
        private val authenticationService: AuthenticationService,
        private val userPreferences: UserPreferences,
    ) : ViewModel() {
        // Lazily starts collecting on the first subscriber and keeps collecting for the
        // ViewModel's lifetime. Until the preference emits, the value reads true.
        val tableFieldRequired: StateFlow<Boolean> = userPreferences.tableFieldRequiredFlow
            .stateIn(viewModelScope, SharingStarted.Lazily, true)

        // Returns the service's Result as is, so the caller must run it in a coroutine and handle
        // a failure.
        suspend fun logout(): Result<Unit> = authenticationService.logout()
    }
