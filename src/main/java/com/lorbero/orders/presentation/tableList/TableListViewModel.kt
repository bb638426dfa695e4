/*
 * Holds the table list screen state and loads pending tables when asked. onEvent sends LoadTables
 * to loadTables, which runs in viewModelScope. It reads the stored auth token, sets the loading
 * flag, calls the service, then replaces the whole state with either the mapped tables or an error
 * message. Observers read the read-only state flow.
 */
package com.lorbero.orders.presentation.tableList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.api.TableApiServices
import com.lorbero.orders.data.preferences.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TableListViewModel @Inject constructor(
    private val tableApiServices: TableApiServices,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(TableListState())
    val state: StateFlow<TableListState> = _state.asStateFlow()

    fun onEvent(event: TableEvent) {
        when (event) {
            TableEvent.LoadTables -> loadTables()
        }
    }

    private fun loadTables() {
        viewModelScope.launch {
            // With no stored token, the load stops silently and the state, including isLoading,
            // stays unchanged.
            val token = userPreferences.getAuthToken() ?: return@launch
            _state.value = _state.value.copy(isLoading = true)

            try {
                val response = tableApiServices.getPendingTables("Bearer $token")
                if (response.isSuccessful) {
                    // Null entries and entries with no table number are dropped, and a missing
                    // body or data list gives an empty list. For example, three entries where one
                    // has a null number yield two tables.
                    val tables = response.body()?.data
                        ?.filterNotNull()
                        ?.mapNotNull { dto ->
                            dto.tableNumber?.let { num ->
                                TableInfo(
                                    tableNumber = num,
                                    orderCount = dto.orderCount,
                                    totalAmount = dto.totalAmount
                                )
                            }
                        } ?: emptyList()

                    // Building a fresh state instead of copying also clears any earlier error.
                    _state.value = TableListState(
                        tables = tables,
                        isLoading = false
                    )
                } else {
                    _state.value = TableListState(
                        isLoading = false,
                        error = "Failed to load tables"
                    )
                }
            } catch (e: Exception) {
                _state.value = TableListState(
                    isLoading = false,
                    error = e.message ?: "Something went wrong"
                )
            }
        }
    }
}
