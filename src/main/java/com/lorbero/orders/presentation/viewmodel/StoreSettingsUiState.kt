/*
 * Immutable screen state that pairs the store settings with loading, updating, success and error
 * flags; every field has a default.
 */
package com.lorbero.orders.presentation.viewmodel

import com.lorbero.orders.domain.model.StoreSettings

data class StoreSettingsUiState(
    val isLoading: Boolean = false,
    val settings: StoreSettings = StoreSettings(),
    val error: String? = null,
    val isUpdating: Boolean = false,
    val updateSuccess: Boolean = false
)
