/*
 * Shows DebugNotificationViewModel's uiState as a scrolling column and forwards taps to it. Apart
 * from the scroll position the composable keeps no state: button enablement, the spinner, the
 * error card, the simulation text and the report card are all read from the latest uiState.
 */
package com.lorbero.orders.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Debug screen for notification printing: runs the setup check and shows its report, and
 * simulates a new-order notification payload.
 */
@Composable
fun NotificationDebugScreen(viewModel: DebugNotificationViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on each new uiState; value reads the current snapshot.
    val uiState = viewModel.uiState.collectAsState().value

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // verticalScroll comes before padding, so the padding sits inside the scrolled
            // content.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Notification Printing Debug", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // Disabled while isLoading is set, so a check cannot be restarted mid-run;
                // simulation is gated by isSimulating instead, so the two may overlap.
                Button(
                    onClick = { viewModel.runDebugCheck() },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Run debug check") }
                OutlinedButton(
                    onClick = { viewModel.simulateNotification() },
                    enabled = !uiState.isSimulating,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Simulate notification") }

                // One spinner covers both operations and shows while either flag is set.
                if (uiState.isLoading || uiState.isSimulating) {
                    CircularProgressIndicator()
                }
                // The card shows only while error is non-null; Dismiss asks the view model to
                // clear it.
                uiState.error?.let { error ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(error, color = MaterialTheme.colorScheme.error)
                            TextButton(onClick = { viewModel.clearError() }) { Text("Dismiss") }
                        }
                    }
                }
                // The simulation message and the report are drawn independently and may appear
                // together.
                uiState.lastSimulation?.let { Text(it) }
                uiState.debugResult?.let { result ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        // Monospace gives every character of the report the same width.
                        Text(
                            result.formattedReport,
                            modifier = Modifier.padding(16.dp),
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
