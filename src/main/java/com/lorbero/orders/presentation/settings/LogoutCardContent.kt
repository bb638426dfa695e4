package com.lorbero.orders.presentation.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

private class LogoutCardContent(private val onLogout: () -> Unit) : @Composable (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(settingsCard: ColumnScope) {
        // Plain remember, so an open dialog closes again if the activity is recreated, and only
        // this card sees the flag.
        var showDialog by remember { mutableStateOf(false) }

        // This item only opens the dialog. onLogout runs solely from the confirm button, never
        // from this click.
        SettingsActionItem(
            title = stringResource(R.string.logout),
            subtitle = stringResource(R.string.logout_subtitle),
            icon = Icons.AutoMirrored.Filled.Logout,
            onClick = { showDialog = true }
        )

        // ── Confirmation dialog ───────────────────────────────────────
        if (showDialog) {
            // A back press or outside tap lands in onDismissRequest, which hides the dialog
            // without logging out.
            AlertDialog(
                onDismissRequest = { showDialog = false },
                title = {
                    Text(stringResource(R.string.logout_confirm_title))
                },
                text = {
                    Text(stringResource(R.string.logout_confirm_message))
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            onLogout()
                        }
                    ) {
                        // The error colour marks the confirm as destructive. The dialog is hidden
                        // before onLogout runs.
                        Text(
                            text  = stringResource(R.string.logout),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDialog = false }) {
                        Text(stringResource(R.string.cancel))
                    }
                },
                shape = RoundedCornerShape(16.dp)
            )
        }
    }
}
