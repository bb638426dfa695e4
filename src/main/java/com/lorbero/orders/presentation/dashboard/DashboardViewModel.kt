package com.lorbero.orders.presentation.dashboard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.auth.LogoutUseCase
import com.lorbero.orders.domain.usecase.store.GetOrderStatisticsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val getOrderStatisticsUseCase: GetOrderStatisticsUseCase,
    private val repository: StoreRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    /**
     * Both loads start as soon as the ViewModel is created and run in parallel.
     */
    init {
        loadDashboardData()
        loadStoreName()
    }

    fun loadDashboardData() {
        viewModelScope.launch {
            // Loading is shown before the first emission, so the spinner appears even if the use
            // case never emits Resource.Loading.
            _uiState.value = _uiState.value.copy(isLoadingData = true)

            getOrderStatisticsUseCase().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isLoadingData = true)
                    }

                    is Resource.Success -> {
                        val response = resource.data

                        _uiState.value = _uiState.value.copy(
                            isLoadingData = false,
                            recentOrders = response.recentOrders,
                            orderStatistics = response,

                            todayOrders = response.today.orders,
                            todayRevenue = "₹" + response.today.revenue,

                            pendingPayments = response.paymentStatusCounts.pending,
                            paidPayments = response.paymentStatusCounts.paid,
                            thisMonthOrders = response.thisMonth.orders,

                            pendingOrders = response.orderStatusCounts.pending,
                            processedOrders = response.orderStatusCounts.processed,
                            deliveredOrders = response.orderStatusCounts.delivered
                        )
                    }

                    is Resource.Error -> {
                        _uiState.value = _uiState.value.copy(
                            isLoadingData = false,
                            error = resource.message
                        )
                    }
                }
            }
        }
    }

    private fun calculateTodayRevenue(orders: List<Order>): String {
        val revenue = orders.sumOf { order ->
            order.totalAmount.replace("₹", "").replace(",", "").toDoubleOrNull() ?: 0.0
        }
        return "₹${"%.0f".format(revenue)}"
    }

    fun logout() {
        viewModelScope.launch {
            // A previous error is cleared so it isn't shown again while this attempt runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            when (val resource = logoutUseCase()) {
                is Resource.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        showSuccess = true
                    )
                }
                is Resource.Error -> {
                    _uiState.value = _uiState.value.copy(isLoading = false, error = resource.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * showSuccess is a one-shot navigation signal, set by logout and by an auth failure in
     * loadStoreName. Resetting it after navigating stops the same event firing again.
     */
    fun onNavigationHandled() {
        _uiState.value = _uiState.value.copy(showSuccess = false)
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun refreshData() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isRefreshing = true
            )
            loadDashboardData()
            loadStoreName()
            _uiState.value = _uiState.value.copy(isRefreshing = false)
        }
    }

    fun loadStoreName() {
        viewModelScope.launch {
            try {
                val result = repository.getStoreProfile()

                val storeProfile = result.getOrNull()
                Log.e("OrderRepository", "loadStoreNameAbove: ${storeProfile?.storeName}")
                // A success with a null profile still shows "Your Store" and saves GST as disabled
                // with 0%.
                if (result.isSuccess) {

                    _uiState.value = _uiState.value.copy(
                        storeName = storeProfile?.storeName ?: "Your Store"
                    )

                    // Strips "%" and spaces before parsing: "18%" gives 18, "12.5 %" gives 12
                    // because toInt() truncates, and a null or unparsable value saves 0.
                    val dbGstPercent =
                        storeProfile?.gstPercentage?.replace("%", "")?.trim()?.toDoubleOrNull()?.toInt() ?: 0
                    // GST settings and the store URL are saved only on success, so a failed load
                    // keeps whatever was saved before.
                    userPreferences.saveGstSettings(
                        enabled = storeProfile?.gstEnabled ?: 0,
                        number = storeProfile?.gstNumber ?: "",
                        percentage = dbGstPercent
                    )

                    // Save store URL
                    userPreferences.saveQrUrl(storeProfile?.storeUrl.toString())

                } else {
                    val exception = result.exceptionOrNull()
                    Log.e("OrderRepository", "loadStoreName: ${exception}")
                    val errorMessage = exception?.message

                    // Failure is detected only by this message text. Setting showSuccess sends the
                    // user down the same navigation path as a successful logout.
                    if (errorMessage?.contains("Authentication required", ignoreCase = true) == true) {
                        // Authentication failed: trigger navigation
                        _uiState.value = _uiState.value.copy(showSuccess = true)
                    } else {
                        // For other errors, set default store name
                        _uiState.value = _uiState.value.copy(
                            storeName = "Your Store"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while loading or saving falls back to the default name, and
                // showSuccess is not set.
                _uiState.value = _uiState.value.copy(
                    storeName = "Your Store"
                )
            }
        }
    }
}
