/*
 * Draws the items screen body as a column: a search bar, a row of category chips when there are
 * categories, and then one of a loading view, an error view, an empty view, or the filtered items
 * as a grid or list. Every value shown is read from the ItemsState in `state`. User actions go
 * back to the view model as ItemsEvent values passed to `viewModel.onEvent`, or out through the
 * navigation callbacks. A delete request only writes the chosen item into `showDeleteDialog`. The
 * order of the if/else chain sets precedence: loading wins over an error, and an error wins over
 * the empty and populated views.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorbero.orders.R
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.presentation.components.EmptyState
import com.lorbero.orders.presentation.components.ErrorState
import com.lorbero.orders.presentation.components.LoadingState
import com.lorbero.orders.presentation.components.SearchBar

/**
 * Holds the view model, the navigation callbacks and the shared state holders for `Content`.
 * Because `state`, `isGridView` and `showDeleteDialog` are State objects, reading or writing their
 * `value` inside `Content` ties recomposition to changes in them.
 */
class ItemsScreenPullToRefreshContent(
    private val viewModel: ItemsViewModel,
    private val onNavigateToAddItem: () -> Unit,
    private val onNavigateToItemDetails: (Item) -> Unit,
    private val onNavigateToEditItem: (Item) -> Unit,
    private val state: State<ItemsState>,
    private val isGridView: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Item?>
) {
    /**
     * Declared as a BoxScope extension, so it can only be called inside a Box's content lambda.
     * The receiver is not otherwise used in the body.
     */
    @Composable
    fun BoxScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val searchState = state.value
            val searchQuery = searchState.searchQuery
            // Keyed on viewModel, so SearchBar gets the same lambda instance on every
            // recomposition. A new lambda is built only when a different view model is passed in.
            val onSearchQueryChange = remember(viewModel) {
                { query: String -> viewModel.onEvent(ItemsEvent.SearchItems(query)) }
            }
            SearchBar(
                query = searchQuery,
                onQueryChange = onSearchQueryChange,
                placeholder = stringResource(R.string.search_items),
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The chips and the spacer after them are left out when categories is empty. The
            // callback takes a nullable Int, so null can be sent as the selected category.
            if (state.value.categories.isNotEmpty()) {
                val categoriesState = state.value
                val categories = categoriesState.categories
                val selectedState = state.value
                val selectedCategoryId = selectedState.selectedCategoryId
                val onCategorySelected = remember(viewModel) {
                    { categoryId: Int? ->
                        viewModel.onEvent(
                            ItemsEvent.FilterByCategory(
                                categoryId
                            )
                        )
                    }
                }
                CategoryFilterChips(
                    categories = categories,
                    selectedCategoryId = selectedCategoryId,
                    onCategorySelected = onCategorySelected,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // While isLoading is true, nothing below this branch is shown, even if items from an
            // earlier load exist or an error is set.
            if (state.value.isLoading) {
                val loadingMessage = stringResource(R.string.loading_items)
                val loadingModifier = Modifier.fillMaxSize()
                LoadingState(
                    message = loadingMessage,
                    modifier = loadingModifier,
                )
            } else if (state.value.error != null) {
                val errorState = state.value
                val errorMessage = errorState.error ?: stringResource(id = R.string.unknown_error)
                // Retry sends only LoadItems, while the load button in the empty branch also sends
                // LoadCategories.
                val onRetry = remember(viewModel) {
                    { viewModel.onEvent(ItemsEvent.LoadItems) }
                }
                val errorModifier = Modifier.fillMaxSize()
                ErrorState(
                    message = errorMessage,
                    onRetry = onRetry,
                    modifier = errorModifier,
                )
            } else if (state.value.filteredItems.isEmpty()) {
                // Separates "nothing loaded" from "loaded but everything filtered out". For
                // example, with 5 items and a search that matches none, filteredItems is empty but
                // items is not, so the else branch runs.
                if (state.value.items.isEmpty()) {
                    val noItemsTitle = stringResource(R.string.no_items_loaded)
                    val noItemsSubtitle = stringResource(R.string.refresh_or_load_items)
                    val loadButtonText = stringResource(R.string.load_items)
                    // Sends LoadItems and then LoadCategories, in that order, on each click.
                    val onLoadClick = remember(viewModel) {
                        {
                            viewModel.onEvent(ItemsEvent.LoadItems)
                            viewModel.onEvent(ItemsEvent.LoadCategories)
                        }
                    }
                    EmptyState(
                        title = noItemsTitle,
                        subtitle = noItemsSubtitle,
                        buttonText = loadButtonText,
                        onButtonClick = onLoadClick,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    // The title and subtitle depend only on whether the search text is non-empty.
                    // If a category filter alone empties the list, the query is empty, so the "no
                    // items yet" and "add first item" texts appear even though items exist.
                    val emptyTitle = if (state.value.searchQuery.isNotEmpty()) {
                        stringResource(R.string.no_items_found)
                    } else {
                        stringResource(R.string.no_items_yet)
                    }

                    val emptySubtitle = if (state.value.searchQuery.isNotEmpty()) {
                        stringResource(R.string.try_adjusting_search)
                    } else {
                        stringResource(R.string.add_first_item)
                    }

                    val addButtonText = stringResource(R.string.add_item)
                    // In this branch the button navigates to the add screen instead of reloading.
                    EmptyState(
                        title = emptyTitle,
                        subtitle = emptySubtitle,
                        buttonText = addButtonText,
                        onButtonClick = onNavigateToAddItem,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            } else {
                // Reading isGridView.value here means toggling it recomposes and swaps ItemsGrid
                // for ItemsList. Both branches get the same four callbacks over the same
                // filteredItems.
                if (isGridView.value) {
                    val gridState = state.value
                    val gridItems = gridState.filteredItems
                    val onGridItemClick = remember(onNavigateToItemDetails) {
                        { item: Item -> onNavigateToItemDetails(item) }
                    }
                    val onGridEditClick = remember(onNavigateToEditItem) {
                        { item: Item -> onNavigateToEditItem(item) }
                    }
                    // Has no key, so the lambda made on the first composition is kept and writes
                    // to the showDeleteDialog captured then. It records the item as pending and
                    // sends no delete event.
                    val onGridDeleteClick = remember {
                        { item: Item -> showDeleteDialog.value = item }
                    }
                    // Toggling the status goes straight to the view model, with no confirmation
                    // step.
                    val onGridToggleStatus = remember(viewModel) {
                        { item: Item -> viewModel.onEvent(ItemsEvent.ToggleItemStatus(item)) }
                    }
                    ItemsGrid(
                        items = gridItems,
                        onItemClick = onGridItemClick,
                        onEditClick = onGridEditClick,
                        onDeleteClick = onGridDeleteClick,
                        onToggleStatus = onGridToggleStatus,
                    )
                } else {
                    // Same as the grid branch, with the callbacks passed to ItemsList instead.
                    val listState = state.value
                    val listItems = listState.filteredItems
                    val onListItemClick = remember(onNavigateToItemDetails) {
                        { item: Item -> onNavigateToItemDetails(item) }
                    }
                    val onListEditClick = remember(onNavigateToEditItem) {
                        { item: Item -> onNavigateToEditItem(item) }
                    }
                    // Same as the grid delete callback: it only sets the item in showDeleteDialog.
                    val onListDeleteClick = remember {
                        { item: Item -> showDeleteDialog.value = item }
                    }
                    val onListToggleStatus = remember(viewModel) {
                        { item: Item -> viewModel.onEvent(ItemsEvent.ToggleItemStatus(item)) }
                    }
                    ItemsList(
                        items = listItems,
                        onItemClick = onListItemClick,
                        onEditClick = onListEditClick,
                        onDeleteClick = onListDeleteClick,
                        onToggleStatus = onListToggleStatus,
                    )
                }
            }
        }
    }
}
