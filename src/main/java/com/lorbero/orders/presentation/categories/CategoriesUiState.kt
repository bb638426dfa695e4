package com.lorbero.orders.presentation.categories

import com.lorbero.orders.domain.model.Category

/**
 * categories is allCategories filtered by searchQuery. isLoading drives the full-screen spinner,
 * isRefreshing the pull-to-refresh indicator.
 */
data class CategoriesUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val allCategories: List<Category> = emptyList(),
    val categories: List<Category> = emptyList(),
    val searchQuery: String = "",
    val errorMessage: String? = null,
    val successMessage: String? = null,
)
