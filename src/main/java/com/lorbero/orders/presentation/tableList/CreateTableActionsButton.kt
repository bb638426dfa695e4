/*
 * Shows an add icon button that, when clicked, sets the caller-owned showDialog state to true. Any
 * composable reading that state then recomposes, so this class only raises the flag and never
 * shows anything itself.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Top bar action that opens the add table dialog. */
class CreateTableActionsButton(val showDialog: MutableState<Boolean>) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // This lambda is remembered without keys, so it keeps writing to the showDialog of the
        // first instance composed at this position, even if a later instance brings a different
        // state.
        val onClick = remember<() -> Unit> {
            { showDialog.value = true }
        }

        IconButton(onClick = onClick) {
            Icon(imageVector = Icons.Default.Add, contentDescription = "Add table")
        }
    }
}
