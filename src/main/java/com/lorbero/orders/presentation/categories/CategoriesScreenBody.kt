/*
 * Renders the categories screen body. It reads the refresh flag from the shared UI state and wraps
 * the content in a full-size pull-to-refresh container inset by the scaffold padding. A pull asks
 * the view model to refresh. All constructor state, including the search query and the pending
 * delete target, passes unchanged to CategoriesScreenContent, so this class only forwards it.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.lorbero.orders.domain.model.Category

/**
 * Screen content: wraps the category list in a pull-to-refresh box.
 */
internal class CategoriesScreenBody(
    private val viewModel: CategoriesViewModel,
    private val uiState: State<CategoriesUiState>,
    private val onNavigateToEditCategory: (Int) -> Unit,
    private val searchQuery: MutableState<String>,
    private val onNavigateToAddCategory: () -> Unit,
    private val showDeleteDialog: MutableState<Category?>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading the state's value here makes this composable recompose whenever the refreshing
        // flag flips, so the indicator stays in step with the view model.
        val isRefreshing = uiState.value.isRefreshing
        // Keyed on the view model, so the same lambda instance survives recompositions and changes
        // only if the view model does.
        val onRefresh = remember(viewModel) { { viewModel.refreshCategories() } }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            CategoriesScreenContent(
                viewModel = viewModel,
                uiState = uiState,
                onNavigateToEditCategory = onNavigateToEditCategory,
                searchQuery = searchQuery,
                onNavigateToAddCategory = onNavigateToAddCategory,
                showDeleteDialog = showDeleteDialog,
            )
        }
    }
}
