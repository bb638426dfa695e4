/*
 * Backs the dashboard screen with one DashboardUiState, held in a MutableStateFlow and exposed
 * read-only. Each action replaces the whole state with a copy that changes only its own fields, so
 * fields set by another coroutine are kept. Creation starts two independent loads: order
 * statistics fill the counts, revenue and recent orders, and the store profile fills the name and
 * saves GST settings and the store URL to preferences. The navigation flag stays set until
 * onNavigationHandled, and errorMessage stays set until clearError or the next logout.
 */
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

    /**
     * The private mutable flow is the only place state is written; uiState is its read-only view
     * for the screen.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        // Each call launches its own coroutine, so statistics and store name can arrive in either
        // order.
        loadDashboardData()
        loadStoreName()
    }

    fun loadDashboardData() {
        viewModelScope.launch {
            // isLoading is set before collecting, so progress shows even if the flow's first
            // emission is not Loading.
            _uiState.value = _uiState.value.copy(isLoading = true)

            getOrderStatisticsUseCase().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isLoading = true)
                    }

                    is Resource.Success -> {
                        val response = resource.data

                        // Success clears both indicators, including the isRefreshing set by
                        // refreshData, but leaves any earlier errorMessage in place. Revenue is
                        // the raw value with ₹ prepended, so a revenue of 1250 shows as "₹1250".
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            recentOrders = response.recentOrders,
                            orderStatistics = response,

                            todayOrdersCount = response.today.orders,
                            todayRevenue = "₹" + response.today.revenue,

                            pendingOrders = response.paymentStatusCounts.pending,
                            completedOrders = response.paymentStatusCounts.paid,
                            thisMonthOrders = response.thisMonth.orders,

                            orderDeliveryPending = response.orderStatusCounts.pending,
                            orderDeliveryProcessed = response.orderStatusCounts.processed,
                            orderDeliveryCompleted = response.orderStatusCounts.delivered
                        )
                    }

                    is Resource.Error -> {
                        // Error keeps the previously loaded statistics; it only stops the
                        // indicators and records the message.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = resource.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Strips ₹ and thousands commas before parsing, so "₹1,250.50" becomes 1250.5, and amounts
     * that do not parse count as 0. The total is formatted with no decimals: 1250.5 + 99.6 =
     * 1350.1 gives "₹1350".
     */
    private fun calculateTodayRevenue(orders: List<Order>): String {
        val revenue = orders.sumOf { order ->
            order.totalAmount.replace("₹", "").replace(",", "").toDoubleOrNull() ?: 0.0
        }
        return "₹${"%.0f".format(revenue)}"
    }

    fun logout() {
        viewModelScope.launch {
            // The old error is cleared first, so a failed logout shows only its own message.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // logoutUseCase suspends and returns a single Resource rather than a flow.
            when (val resource = logoutUseCase()) {
                is Resource.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        shouldNavigateToLogin = true
                    )
                }
                is Resource.Error -> {
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = resource.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * shouldNavigateToLogin is a one-shot navigation signal, set by logout and by an auth failure in
     * loadStoreName. Resetting it after navigating stops the same event firing again.
     */
    fun onNavigationHandled() {
        _uiState.value = _uiState.value.copy(shouldNavigateToLogin = false)
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * isRefreshing is cleared only by the Success or Error branch of the statistics collection.
     */
    fun refreshData() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isRefreshing = true
            )
            // Both calls only launch new coroutines, so this coroutine ends as soon as they are
            // started.
            loadDashboardData()
            loadStoreName()
        }
    }

    fun loadStoreName() {
        viewModelScope.launch {
            try {
                // Failures reported inside the Result take the else branch; exceptions thrown here
                // or while saving reach the catch.
                val result = repository.getStoreProfile()

                val storeProfile = result.getOrNull()
                Log.e("OrderRepository", "loadStoreNameAbove: ${storeProfile?.storeName}")
                if (result.isSuccess) {

                    // A missing profile or a null name both fall back to "Your Store".
                    _uiState.value = _uiState.value.copy(
                        storeName = storeProfile?.storeName ?: "Your Store"
                    )

                    // Text such as " 18.5% " becomes 18.5 and then 18, because toInt truncates;
                    // missing or unparsable text gives 0.
                    val dbGstPercent =
                        storeProfile?.gstPercentage?.replace("%", "")?.trim()?.toDoubleOrNull()?.toInt() ?: 0
                    // When the profile is null, GST is saved as disabled (0) with an empty number.
                    userPreferences.saveGstSettings(
                        gstEnabled = storeProfile?.gstEnabled ?: 0,
                        gstNumber = storeProfile?.gstNumber ?: "",
                        gstPercentage = dbGstPercent
                    )

                    // Save store URL
                    storeProfile?.storeUrl?.let { userPreferences.saveQrUrl(it.toString()) }

                } else {
                    // Only a failed Result reaches here, so exceptionOrNull returns its stored
                    // exception.
                    val exception = result.exceptionOrNull()
                    Log.e("OrderRepository", "loadStoreName: ${exception}")
                    val errorMessage = exception?.message

                    // Failure is detected only by this message text. Setting shouldNavigateToLogin sends the
                    // user down the same navigation path as a successful logout.
                    if (errorMessage?.contains("Authentication required", ignoreCase = true) == true) {
                        // Authentication failed: trigger navigation
                        _uiState.value = _uiState.value.copy(shouldNavigateToLogin = true)
                    } else {
                        // For other errors, set default store name
                        _uiState.value = _uiState.value.copy(
                            storeName = "Your Store"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while loading or saving falls back to the default name, and
                // shouldNavigateToLogin is not set.
                _uiState.value = _uiState.value.copy(
                    storeName = "Your Store"
                )
            }
        }
    }
}
