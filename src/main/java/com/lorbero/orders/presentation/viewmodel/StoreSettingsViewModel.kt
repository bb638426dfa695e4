/*
 * Keeps the store settings screen state in one StateFlow and drives it from four use cases, each
 * of which returns a flow of Resource values. Loading starts on construction. Each public action
 * launches a coroutine in viewModelScope, collects its use case's flow, and maps Loading, Success
 * and Error onto state fields by copying the current value. The three update actions share
 * isUpdating, error and updateSuccess, so whichever flow emits last sets them. The UI clears error
 * and updateSuccess through clearError and clearUpdateSuccess once it has shown them.
 */
package com.lorbero.orders.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.model.StoreSettings
import com.lorbero.orders.domain.usecase.store.GetStoreSettingsUseCase
import com.lorbero.orders.domain.usecase.store.UpdateCategoryNotificationUseCase
import com.lorbero.orders.domain.usecase.store.UpdatePaymentSettingsUseCase
import com.lorbero.orders.domain.usecase.store.UpdateStoreSettingsUseCase
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class StoreSettingsViewModel @Inject constructor(
    private val getStoreSettingsUseCase: GetStoreSettingsUseCase,
    private val updateStoreSettingsUseCase: UpdateStoreSettingsUseCase,
    private val updatePaymentSettingsUseCase: UpdatePaymentSettingsUseCase,
    private val updateCategoryNotificationUseCase: UpdateCategoryNotificationUseCase
) : ViewModel() {
    
    companion object {
        private const val TAG = "StoreSettingsViewModel"
    }
    
    /**
     * Every write replaces the whole state with a copy of the current value. Collectors of uiState
     * therefore always receive a new immutable snapshot and never see a change made in place.
     */
    private val _uiState = MutableStateFlow(StoreSettingsUiState())
    val uiState: StateFlow<StoreSettingsUiState> = _uiState.asStateFlow()
    
    init {
        LogUtil.d(TAG, "ViewModel initialized, loading store settings")
        // Starts the first load in the constructor so the screen does not have to ask for it. Each
        // later call to loadStoreSettings launches a separate collector.
        loadStoreSettings()
    }
    
    fun loadStoreSettings() {
        LogUtil.d(TAG, "Loading store settings")
        viewModelScope.launch {
            // The collector runs until the use case's flow completes or viewModelScope is
            // cancelled when the ViewModel is cleared.
            getStoreSettingsUseCase().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        LogUtil.d(TAG, "Loading store settings...")
                        // Clears any earlier error so an old message is not shown while a new load
                        // is in progress.
                        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                    }
                    is Resource.Success -> {
                        LogUtil.d(TAG, "Store settings loaded successfully: ${result.data}")
                        // If the success carries null data, settings falls back to a default
                        // StoreSettings() instead of keeping the previous value.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false, 
                            settings = result.data ?: StoreSettings(), 
                            error = null
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e(TAG, "Error loading store settings: ${result.message}")
                        // Settings are left untouched on failure, so values loaded earlier stay
                        // visible next to the error.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false, 
                            error = result.message
                        )
                    }
                }
            }
        }
    }
    
    /**
     * upiGatewayKey defaults to empty. The log records only whether a key was given, never its
     * value.
     */
    fun updatePaymentMethod(paymentMethod: PaymentMethod, upiGatewayKey: String = "") {
        LogUtil.d(TAG, "Updating payment method: ${paymentMethod.displayName}, UPI key set: ${upiGatewayKey.isNotEmpty()}")
        viewModelScope.launch {
            updatePaymentSettingsUseCase(paymentMethod, upiGatewayKey).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Resets updateSuccess so a success flag from an earlier update is not
                        // still set while this request is pending.
                        _uiState.value = _uiState.value.copy(isUpdating = true, error = null, updateSuccess = false)
                    }
                    is Resource.Success -> {
                        LogUtil.d(TAG, "Payment method updated successfully")
                        // Patches the cached settings with the arguments instead of result.data.
                        // This shows the saved choice without a reload, and every other settings
                        // field keeps its current value.
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            settings = _uiState.value.settings.copy(
                                paymentMethod = paymentMethod,
                                upiGatewayKey = upiGatewayKey
                            ),
                            error = null,
                            updateSuccess = true
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e(TAG, "Error updating payment method: ${result.message}")
                        // On failure the cached settings keep the old payment method and key.
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            error = result.message,
                            updateSuccess = false
                        )
                    }
                }
            }
        }
    }
    
    fun updateCategoryNotification(enabled: Boolean) {
        LogUtil.d(TAG, "Updating category notification: $enabled")
        viewModelScope.launch {
            // Follows the same Loading, Success and Error pattern as updatePaymentMethod, but for
            // a single boolean.
            updateCategoryNotificationUseCase(enabled).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isUpdating = true, error = null, updateSuccess = false)
                    }
                    is Resource.Success -> {
                        LogUtil.d(TAG, "Category notification updated successfully")
                        // Only categoryNotification changes here. For example, passing false keeps
                        // the payment method and key as they were.
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            settings = _uiState.value.settings.copy(
                                categoryNotification = enabled
                            ),
                            error = null,
                            updateSuccess = true
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e(TAG, "Error updating category notification: ${result.message}")
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            error = result.message,
                            updateSuccess = false
                        )
                    }
                }
            }
        }
    }
    
    fun updateStoreSettings(settings: StoreSettings) {
        LogUtil.d(TAG, "Updating store settings: $settings")
        viewModelScope.launch {
            // The whole StoreSettings object is sent, not a diff, so the caller must pass every
            // field it wants kept.
            updateStoreSettingsUseCase(settings).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isUpdating = true, error = null, updateSuccess = false)
                    }
                    is Resource.Success -> {
                        LogUtil.d(TAG, "Store settings updated successfully")
                        // Replaces the cached settings outright with the object that was sent, so
                        // any field the caller left at its default shows that default.
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            settings = settings,
                            error = null,
                            updateSuccess = true
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e(TAG, "Error updating store settings: ${result.message}")
                        _uiState.value = _uiState.value.copy(
                            isUpdating = false,
                            error = result.message,
                            updateSuccess = false
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Call this after showing an error so the message is not shown again.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * Call this after reacting to a successful update so the one-shot success flag does not fire
     * again.
     */
    fun clearUpdateSuccess() {
        _uiState.value = _uiState.value.copy(updateSuccess = false)
    }
}
