/*
 * Login screen driven wholly by LoginViewModel: every keystroke and the login tap become
 * LoginUiEvents, and the fields, errors, spinner and button state are redrawn from uiState. The
 * form holds no state of its own, so if the view model ignored an event, the field would not
 * change.
 */
package com.lorbero.orders.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R

/**
 * Mobile and password form. Once the view model reports a login (also one found at start),
 * onLoginSuccess is called.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onSignupClick: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    // Runs on first composition and whenever isLoggedIn changes; it calls onLoginSuccess only for
    // true, so a later switch back to false does nothing here.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) {
            onLoginSuccess()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The app name comes from string resources, as does the mobile field label; the other
        // labels are fixed English text.
        Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = "Login", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(24.dp))

        // supportingText gets null when there is no error, so no helper line is drawn; otherwise
        // it gets a lambda showing the message.
        OutlinedTextField(
            value = uiState.mobile,
            onValueChange = { viewModel.onEvent(LoginUiEvent.MobileChanged(it)) },
            label = { Text(stringResource(R.string.mobile)) },
            isError = uiState.mobileError != null,
            supportingText = uiState.mobileError?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("login_mobile")
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The Password keyboard type and the masking transformation only affect input and display;
        // the value sent to the view model is the plain text.
        OutlinedTextField(
            value = uiState.password,
            onValueChange = { viewModel.onEvent(LoginUiEvent.PasswordChanged(it)) },
            label = { Text("Password") },
            isError = uiState.passwordError != null,
            supportingText = uiState.passwordError?.let { { Text(it) } },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("login_password")
        )

        // A form-wide message, distinct from the per-field errors, shown only while errorMessage
        // is non-null.
        uiState.errorMessage?.let { message ->
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = message, color = MaterialTheme.colorScheme.error)
        }

        Spacer(modifier = Modifier.height(24.dp))
        // Disabled while isLoading is true, so no second login can be started from this button
        // while a request is marked as loading.
        Button(
            onClick = { viewModel.onEvent(LoginUiEvent.LoginClicked) },
            enabled = !uiState.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("login_button")
        ) {
            // The spinner replaces the label inside the button while loading, sized 20 dp with a 2
            // dp stroke to fit in the button.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text("Login")
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Sign-up is left to the caller's navigation; no event goes to the view model.
        TextButton(onClick = onSignupClick) {
            Text("Don't have a store? Sign up")
        }
    }
}
