/*
 * Shows the icon for the view mode the user can switch to, reading the shared grid flag so the
 * icon redraws whenever that state changes.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ItemsScreenGridToggleIcon(private val isGridView: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A true flag means the grid is showing, so a list icon is offered, and the reverse when
        // false.
        Icon(
            imageVector = if (isGridView.value) Icons.Default.List else Icons.Default.GridView,
            contentDescription = if (isGridView.value) "List View" else "Grid View",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
