/*
 * Turns a stream of store-settings load results into UI state on the view model. Loading sets
 * isLoading, success merges the server fields with locally stored auto-print and KOT preferences
 * and records a baseline copy, and error clears isLoading and keeps the message. Each branch
 * copies the current state, so fields it doesn't name survive.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.model.StoreSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * autoPrintEnabled is fixed when the collector is built and is applied on both success and error,
 * so the auto-print toggle gets a value even when loading fails.
 */
internal class LoadSettingsCollector(
    private val viewModel: SettingsViewModel,
    private val autoPrintEnabled: Boolean
) : FlowCollector<Resource<StoreSettings>> {
        override suspend fun emit(value: Resource<StoreSettings>) {
            when (value) {
                is Resource.Loading -> viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)
                is Resource.Success -> {
                    val data = value.data
                    // Server data supplies the payment method, gateway key and notification flag,
                    // while the per-method receipt toggles are read from userPreferences at the
                    // moment this result arrives.
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        isLoading = false,
                        defaultPaymentMethod = data.paymentMethod.value,
                        upiGatewayKey = data.upiGatewayKey,
                        categoryNotification = data.categoryNotification,
                        isLoaded = true,
                        autoPrintReceipts = autoPrintEnabled,
                        cashEnabled = viewModel.userPreferences.getAutoPrintCashReceipts(),
                        cashCustomer = viewModel.userPreferences.getAutoPrintCashCustomerReceipts(),
                        cashKot = viewModel.userPreferences.getAutoPrintCashKOTReceipts(),
                        upiEnabled = viewModel.userPreferences.getAutoPrintUPIReceipts(),
                        upiCustomer = viewModel.userPreferences.getAutoPrintUPICustomerReceipts(),
                        upiKot = viewModel.userPreferences.getAutoPrintUPIKOTReceipts(),
                        kitchenColumnEnabled = viewModel.userPreferences.getKOTRequired(),
                    )
                    // Baseline for later comparisons. It is taken only after a successful load,
                    // with isLoading cleared, so the loaded values count as unchanged.
                    viewModel.originalState = viewModel._uiState.value.copy(isLoading = false)
                }

                is Resource.Error -> viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    autoPrintReceipts = autoPrintEnabled,
                    errorMessage = value.message
                )
            }
        }
}
