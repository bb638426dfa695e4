/*
 * Drives the launch screen from SplashViewModel's state. It calls startDashboard with the current
 * context, then shows the app name, an optional spinner, the loading message and any error. The
 * view model's navigationTarget is forwarded to the login or dashboard callback. When state asks
 * for the no-connection dialog, Retry calls startDashboard again with the same context.
 */
package com.lorbero.orders.presentation.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R

/**
 * Starts the network and login check once, shows its progress, and hands over to login or the
 * dashboard when the view model sets a target. Without a usable connection it offers a retry.
 */
@Composable
fun SplashScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToDashboard: () -> Unit,
    viewModel: SplashViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.startDashboard(context)
    }

    // Keyed on navigationTarget, so each change relaunches the effect. A target that stays the
    // same does not call its callback a second time, and null leaves the screen where it is.
    LaunchedEffect(state.navigationTarget) {
        when (state.navigationTarget) {
            SplashNavigationTarget.Login -> onNavigateToLogin()
            SplashNavigationTarget.Dashboard -> onNavigateToDashboard()
            null -> Unit
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(24.dp))
        // The spinner and its 16 dp spacer appear only while isLoading is true. The message below
        // is shown in every state.
        if (state.isLoading) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
        }
        Text(text = state.loadingMessage, style = MaterialTheme.typography.bodyMedium)
        state.error?.let { error ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = error, color = MaterialTheme.colorScheme.error)
        }
    }

    if (state.showNoInternetDialog) {
        // onDismissRequest does nothing, so back presses and taps outside leave the dialog open,
        // and Retry is the only way on. The title reads Slow connection when isSlowInternet is
        // true, and the body falls back to fixed text when networkMessage is null.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(if (state.isSlowInternet) "Slow connection" else "No connection") },
            text = { Text(state.networkMessage ?: "No Internet Connection") },
            confirmButton = {
                TextButton(onClick = { viewModel.startDashboard(context) }) {
                    Text("Retry")
                }
            }
        )
    }
}
