/*
 * Exposes the table list and a toast message as StateFlows for the UI and runs each repository
 * call in viewModelScope. Every successful add, update or delete calls loadStoreTable, so the list
 * is fetched again from the server instead of being edited locally. Only a failed update sets a
 * toast, and that message stays set until clearToast resets it to null.
 */
package com.lorbero.orders.presentation.tableList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.model.TablesItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TableViewModel @Inject constructor(
    private val repository: TableRepository
) : ViewModel() {

    private val _tables = MutableStateFlow<List<TablesItem>>(emptyList())
    val tables: StateFlow<List<TablesItem>> = _tables

    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage

    fun onEvent(event: TableEvent) {
        when (event) {
            TableEvent.LoadTables -> loadStoreTable()
        }
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    fun loadStoreTable() {
        viewModelScope.launch {
            // Replaces the whole list; because getTables returns an empty list on any failure, a
            // failed reload also clears the tables already shown.
            _tables.value = repository.getTables()
        }
    }

    fun addTable(tableName: String) {
        viewModelScope.launch {
            val success = repository.addTable(tableName)
            // A failed add or delete sets no toast, so the list simply stays as it was.
            if (success) {
                loadStoreTable()
            }
        }
    }

    fun updateTable(id: Int?, name: String) {
        viewModelScope.launch {
            val updateTableData = repository.updateTable(id, name)
            if (updateTableData.success == true) {
                loadStoreTable()
            }else{
                // The message comes from the repository's error-body parsing or from one of its
                // fixed fallback texts.
                _toastMessage.value = updateTableData.message
            }
        }
    }

    fun deleteTable(id: Int?) {
        viewModelScope.launch {
            val success = repository.deleteTable(id)
            if (success) {
                loadStoreTable()
            }
        }
    }
}
