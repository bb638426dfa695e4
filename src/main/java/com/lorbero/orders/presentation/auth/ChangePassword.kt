/*
 * Change-password screen with three masked fields held as local Compose state, a button that
 * passes their current text to the view model, and a toast for each message the view model
 * publishes. The screen keeps no result itself; whatever changePassword decides reaches the user
 * only through toastMessage.
 */
package com.lorbero.orders.presentation.auth

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Current, new and confirmed password; LoginViewModel.changePassword checks them and its
 * toastMessage, success or error, is shown as a toast.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePassword(
    onNavigateBack: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Collected as Compose state, so each new message recomposes the screen and restarts the
    // effect below.
    val toastMessage by viewModel.toastMessage.collectAsState()
    // Kept with remember, not rememberSaveable: the typed text survives recomposition but is lost
    // when the screen leaves the composition or the activity is recreated.
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }

    // Keyed on the message, the effect reruns only when the value differs from the previous one; a
    // null value shows nothing.
    LaunchedEffect(toastMessage) {
        toastMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            // Called only after a toast was shown, so the view model hears back once per displayed
            // message.
            viewModel.clearToast()
        }
    }

    // The content lambda's paddingValues are applied first, so the fields start below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Change Password") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The description is what screen readers announce for the icon-only back
                        // button.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // PasswordVisualTransformation masks only the display; the state still holds plain
            // text. The test tags let UI tests find each field.
            OutlinedTextField(
                value = currentPassword,
                onValueChange = { currentPassword = it },
                label = { Text("Current password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("current_password")
            )
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedTextField(
                value = newPassword,
                onValueChange = { newPassword = it },
                label = { Text("New password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("new_password")
            )
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                label = { Text("Confirm new password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("confirm_password")
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Not disabled while a change is running, so each tap calls changePassword again with
            // the fields' current text; the fields are not cleared here.
            Button(
                onClick = { viewModel.changePassword(currentPassword, newPassword, confirmPassword) },
                modifier = Modifier.fillMaxWidth().testTag("change_password_button")
            ) {
                Text("Change Password")
            }
        }
    }
}
