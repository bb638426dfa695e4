/*
 * Shows the store's settings from StoreSettingsViewModel and sends changes back in two ways.
 * Payment method and UPI key are edited in local state and sent only when Save payment is tapped.
 * Each notification or stock switch sends its change at once. A successful update shows a toast,
 * and then the success flag is cleared.
 */
package com.lorbero.orders.presentation.screen

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel

/** The store's own settings: payment methods, category notification and stock. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreSettingsScreen(
    onNavigateBack: () -> Unit,
    viewModel: StoreSettingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val settings = uiState.settings
    // Edited locally until saved; reset whenever the loaded settings change.
    val paymentMethod = remember(settings) { mutableStateOf(settings.paymentMethod) }
    val upiKey = remember(settings) { mutableStateOf(settings.upiGatewayKey) }

    // The effect runs on each change of updateSuccess but shows a toast only when it is true, then
    // calls clearUpdateSuccess.
    LaunchedEffect(uiState.updateSuccess) {
        if (uiState.updateSuccess) {
            Toast.makeText(context, "Store settings saved", Toast.LENGTH_SHORT).show()
            viewModel.clearUpdateSuccess()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Store settings") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // One spinner covers both loading and updating and sits above the cards rather than
            // replacing them; an error string, if present, is shown just below it.
            if (uiState.isLoading || uiState.isUpdating) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            uiState.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }

            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Payment methods", style = MaterialTheme.typography.titleMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One chip for each PaymentMethod value, in declaration order. A tap
                        // changes only the local choice; nothing is sent yet.
                        PaymentMethod.values().forEach { method ->
                            FilterChip(
                                selected = paymentMethod.value == method,
                                onClick = { paymentMethod.value = method },
                                label = { Text(method.displayName) }
                            )
                        }
                    }
                    // The key field is hidden only for CASH. A key typed earlier stays in upiKey
                    // and is still passed on save while hidden.
                    if (paymentMethod.value != PaymentMethod.CASH) {
                        OutlinedTextField(
                            value = upiKey.value,
                            onValueChange = { upiKey.value = it },
                            label = { Text("UPI gateway key") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // Sends the local method and key together. The button is disabled while
                    // isUpdating is true but stays enabled during the initial load.
                    Button(
                        onClick = { viewModel.updatePaymentMethod(paymentMethod.value, upiKey.value) },
                        enabled = !uiState.isUpdating
                    ) { Text("Save payment") }
                }
            }

            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Category notification goes through its own view model method, while the
                    // other two switches send a whole copy of the loaded settings with one field
                    // changed.
                    SettingSwitch("Category notification", settings.categoryNotification) {
                        viewModel.updateCategoryNotification(it)
                    }
                    SettingSwitch("Item-wise notification", settings.itemWiseNotification) {
                        // The copy starts from the loaded settings, not the local payment state,
                        // so unsaved payment edits are not sent with it. Each switch shows the
                        // loaded value, so it flips on screen only once the view model's state
                        // changes.
                        viewModel.updateStoreSettings(settings.copy(itemWiseNotification = it))
                    }
                    SettingSwitch("Manage stock", settings.enableStock) {
                        viewModel.updateStoreSettings(settings.copy(enableStock = it))
                    }
                }
            }
        }
    }
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The weighted label takes the remaining width, which pushes the switch to the right edge.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
