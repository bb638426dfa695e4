package com.lorbero.orders.presentation.categories

import androidx.compose.runtime.Composable

/**
 * Singleton composable functions to avoid recreation on recomposition.
 * These functions are stored as static references and don't change between recompositions.
 */
internal object CategoriesScreenSingletons {
    /**
     * Each lambda is created once, when the object is first used, so callers always get the same
     * instance across recompositions.
     */
    val backIcon: @Composable () -> Unit = { BackIcon() }
    val refreshIcon: @Composable () -> Unit = { RefreshIcon() }
    val addIcon: @Composable () -> Unit = { AddIcon() }
    val editIcon: @Composable () -> Unit = { EditIcon() }
    val deleteIcon: @Composable () -> Unit = { DeleteIcon() }
}
