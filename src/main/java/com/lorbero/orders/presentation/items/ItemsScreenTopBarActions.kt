/*
 * Supplies a toggle button for a row of actions: tapping flips the shared grid flag, and the icon
 * shows the mode a tap will switch to.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ItemsScreenTopBarActions(private val isGridView: MutableState<Boolean>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Writing the MutableState recomposes readers of the flag, so this icon updates after each
        // tap.
        IconButton(onClick = { isGridView.value = !isGridView.value }) {
            androidx.compose.material3.Icon(
                imageVector = if (isGridView.value) Icons.Default.List else Icons.Default.GridView,
                contentDescription = if (isGridView.value) "List View" else "Grid View",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
