/*
 * Adapts one LazyColumn slot to a CategoryItem. It looks up the category by index and builds its
 * edit, delete and toggle callbacks, remembering them per category so they stay stable across
 * recompositions.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.lorbero.orders.domain.model.Category

/**
 * Lambda for rendering individual categories in LazyColumn.
 */
internal class CategoryItemContent(
    private val items: List<Category>,
    private val onNavigateToEditCategory: (Int) -> Unit,
    private val viewModel: CategoriesViewModel,
    private val showDeleteDialog: MutableState<Category?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an out-of-range value throws.
        val category = items[index]
        // Toggling sends the negated flag, so an active category is asked to become inactive (true
        // becomes false) and the reverse for an inactive one.
        CategoryItem(
            category = category,
            onEdit = remember(onNavigateToEditCategory, category) {
                { onNavigateToEditCategory(category.id) }
            },
            onDelete = remember(category) {
                { showDeleteDialog.value = category }
            },
            onToggle = remember(viewModel, category) {
                { viewModel.toggleCategoryActive(category.id, !category.isActive) }
            }
        )
    }
}
