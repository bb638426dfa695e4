/*
 * Holds the category screen's state in one StateFlow and updates it from the Resource emissions of
 * the category use cases. Loads and pull-to-refresh turn Loading, Success and Error into the
 * loading, refreshing, list and message fields. The state keeps the full fetched list apart from
 * the list currently shown, so search filters locally without a new fetch. Toggling or deleting a
 * category calls its use case and, on success, sets a message and starts a forced reload. Messages
 * stay in the state until clearMessages or a later write replaces them.
 */
package com.lorbero.orders.presentation.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.category.DeleteCategoryUseCase
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase
import com.lorbero.orders.domain.usecase.category.UpdateCategoryUseCase
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the three category use cases through the constructor, and the ViewModel only
 * reaches data through them.
 */
@HiltViewModel
class CategoriesViewModel @Inject constructor(
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val updateCategoryUseCase: UpdateCategoryUseCase,
    private val deleteCategoryUseCase: DeleteCategoryUseCase
) : ViewModel() {

    /**
     * Only this class writes the mutable flow, and the UI reads the read-only view below. Every
     * update copies the current state, so any field not named in the copy keeps its value.
     */
    private val _uiState = MutableStateFlow(CategoriesUiState())
    val uiState: StateFlow<CategoriesUiState> = _uiState.asStateFlow()

    init {
        LogUtil.d("CategoriesViewModel", "ViewModel initialized")
    }

    /**
     * Observe categories from reactive Flow
     */
    private fun observeCategoriesFlow() {
        viewModelScope.launch {
            getCategoriesUseCase.getCategoriesFlow().collect { domainCategories ->
                LogUtil.d("CategoriesViewModel", "Categories flow emitted ${domainCategories.size} categories")
                _uiState.value = _uiState.value.copy(
                    allCategories = domainCategories,
                    categories = filterCategories(domainCategories, _uiState.value.searchQuery)
                )
            }
        }
    }

    /**
     * Load categories
     */
    fun loadCategories(forceRefresh: Boolean = false) {
        LogUtil.d("CategoriesViewModel", "loadCategories called with forceRefresh: $forceRefresh")
        viewModelScope.launch {
            // Only set loading if we don't have categories or force refresh
            if (_uiState.value.categories.isEmpty() || forceRefresh) {
                LogUtil.d("CategoriesViewModel", "Setting loading state to true")
                _uiState.value = _uiState.value.copy(isLoading = true)
            }
            
            LogUtil.d("CategoriesViewModel", "Calling getCategoriesUseCase")
            // The collect suspends this coroutine until the use case's flow completes, and handles
            // each emission in order.
            getCategoriesUseCase(forceRefresh).collect { result ->
                LogUtil.d("CategoriesViewModel", "Received result: ${result::class.simpleName}")
                when (result) {
                        is Resource.Loading -> {
                            LogUtil.d("CategoriesViewModel", "Resource.Loading received")
                            _uiState.value = _uiState.value.copy(isLoading = true)
                        }
                        is Resource.Success -> {
                            LogUtil.d("CategoriesViewModel", "Resource.Success received with ${result.data.size} categories")
                            // The unfiltered data goes into allCategories, and the shown list is
                            // rebuilt with the current query so an active search survives a
                            // reload. For example, query "tea" with data [Tea, Coffee] shows only
                            // [Tea].
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                allCategories = result.data,
                                categories = filterCategories(result.data, _uiState.value.searchQuery)
                            )
                        }
                        is Resource.Error -> {
                            LogUtil.e("CategoriesViewModel", "Resource.Error received: ${result.message}")
                            // On error the lists from the last success stay as they were; only the
                            // loading flag and the message change.
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                errorMessage = result.message
                            )
                        }
                    }
                }
        }
    }

    /**
     * Pull to refresh - force a reload of the categories
     */
    fun refreshCategories() {
        LogUtil.d("CategoriesViewModel", "refreshCategories called")
        // Refresh reports progress through isRefreshing rather than isLoading, and clears any
        // earlier error before fetching. It does not touch successMessage.
        viewModelScope.launch {
            // Show pull-to-refresh indicator
            _uiState.value = _uiState.value.copy(isRefreshing = true, errorMessage = null)

            getCategoriesUseCase(forceRefresh = true).collect { result ->
                LogUtil.d("CategoriesViewModel", "Refresh result: ${result::class.simpleName}")
                // Loading is ignored, so isRefreshing stays true until a Success or an Error
                // arrives.
                when (result) {
                    is Resource.Loading -> {
                        // Keep refreshing state
                    }
                    is Resource.Success -> {
                        LogUtil.d("CategoriesViewModel", "Refresh success with ${result.data.size} categories")
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            allCategories = result.data,
                            categories = filterCategories(result.data, _uiState.value.searchQuery),
                            errorMessage = null
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e("CategoriesViewModel", "Refresh error: ${result.message}")
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Search categories locally
     */
    fun searchCategories(query: String) {
        // Filter from cached categories
        val filtered = filterCategories(_uiState.value.allCategories, query)

        // No use case is called here. The result depends only on the last stored allCategories, so
        // it is empty before any load succeeds.
        _uiState.value = _uiState.value.copy(
            categories = filtered,
            searchQuery = query
        )
    }

    /**
     * Filter categories based on search query
     */
    private fun filterCategories(
        categories: List<Category>,
        query: String
    ): List<Category> {
        // A blank query, whether empty or only whitespace, returns the input list itself with no
        // filtering.
        if (query.isBlank()) {
            return categories
        }

        // A category matches when its name or its description contains the query, ignoring case. A
        // null description never matches. For example, "SOUP" matches the name "Hot soup".
        return categories.filter {
            it.name.contains(query, ignoreCase = true) ||
                    (it.description?.contains(query, ignoreCase = true) == true)
        }
    }

    /**
     * Toggle category active status
     */
    fun toggleCategoryActive(categoryId: Int, isActive: Boolean) {
        // The lookup uses allCategories, not the filtered list, so a category hidden by the search
        // is still found. Its other fields are sent back unchanged from this cached copy, so only
        // isActive differs.
        viewModelScope.launch {
            // Find the category to get its data
            val category = _uiState.value.allCategories.find { it.id == categoryId }
            // An id not in the cached list ends the coroutine without calling the use case or
            // setting any message.
            if (category == null) {
                return@launch
            }

            // Update category with new active status
            updateCategoryUseCase(
                id = categoryId,
                name = category.name,
                description = category.description,
                isActive = isActive,
                sortOrder = category.sortOrder,
                whatsappMobile = category.whatsappMobile
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        // The message follows the requested isActive value. The reload runs in its
                        // own coroutine and, being forced, sets isLoading.
                        _uiState.value = _uiState.value.copy(
                            successMessage = if (isActive) "Category activated" else "Category deactivated"
                        )
                        // Reload to get fresh list
                        loadCategories(forceRefresh = true)
                    }
                    is Resource.Error -> {
                        // A failed update leaves the lists unchanged and only records the error
                        // message.
                        _uiState.value = _uiState.value.copy(
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Delete category
     */
    fun deleteCategory(categoryId: Int) {
        viewModelScope.launch {
            // The id goes straight to the use case without being checked against the cached list.
            deleteCategoryUseCase(categoryId).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        // On success the deleted category stays in the lists until the forced
                        // reload replaces them.
                        _uiState.value = _uiState.value.copy(
                            successMessage = "Category deleted successfully"
                        )
                        // Reload to get fresh list
                        loadCategories(forceRefresh = true)
                    }
                    is Resource.Error -> {
                        _uiState.value = _uiState.value.copy(
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Clear error and success messages
     */
    fun clearMessages() {
        // Both messages are reset together here. Elsewhere only refreshCategories clears
        // errorMessage, and nothing else clears successMessage.
        _uiState.value = _uiState.value.copy(
            errorMessage = null,
            successMessage = null
        )
    }
}
