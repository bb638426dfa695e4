/*
 * Collects store name, mobile number and password in local Compose state and passes them unchanged
 * to SignUpViewModel.register when the button is pressed. The screen only reads the view model's
 * uiState. isLoading disables the button and swaps its label for a spinner, error appears as red
 * text, and success triggers navigation with storeUrl. The screen itself checks none of the fields
 * before calling register.
 */
package com.lorbero.orders.presentation.signUp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R

/**
 * Store name, mobile and password; a successful registration hands the store URL on to the QR
 * code screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpScreen(
    onNavigateBack: () -> Unit,
    onNavigateToQrCode: (String) -> Unit,
    viewModel: SignUpViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever uiState emits a new value, and the by delegate
    // reads the current value on each pass.
    val uiState by viewModel.uiState.collectAsState()
    // The three fields are held in remember, so they survive recomposition but not the screen
    // leaving composition. The view model sees them only when register is called.
    var storeName by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // Keyed on success, the effect runs on first composition and again each time success changes,
    // but it navigates only when the new value is true. A recomposition with success still true
    // does not relaunch it, so navigation happens once per change to true.
    LaunchedEffect(uiState.success) {
        if (uiState.success) {
            // storeUrl is read at the moment success is true and is handed as-is to the QR code
            // screen.
            onNavigateToQrCode(uiState.storeUrl)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Sign Up") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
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
                .padding(24.dp)
        ) {
            // The testTag strings give UI tests a stable handle on each field, so renaming one
            // breaks any test that looks it up.
            OutlinedTextField(
                value = storeName,
                onValueChange = { storeName = it },
                label = { Text("Store name") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("signup_store_name")
            )
            Spacer(modifier = Modifier.height(12.dp))
            // KeyboardType.Phone only chooses the soft keyboard. The value can still hold any
            // characters, for example pasted letters.
            OutlinedTextField(
                value = mobile,
                onValueChange = { mobile = it },
                label = { Text(stringResource(R.string.mobile)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("signup_mobile")
            )
            Spacer(modifier = Modifier.height(12.dp))
            // PasswordVisualTransformation masks only what is drawn. password still holds the
            // plain text that goes to register.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("Password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("signup_password")
            )
            // The spacer and the error text are composed only while error is non-null, so the
            // button moves down by 12 dp plus the text height when an error arrives.
            uiState.error?.let { error ->
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = error, color = MaterialTheme.colorScheme.error)
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Disabling the button while isLoading is set stops a second tap from calling register
            // again during a request.
            Button(
                onClick = { viewModel.register(storeName, mobile, password) },
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("signup_button")
            ) {
                // The 20 dp spinner replaces the label inside the button, so the button keeps its
                // size and position while loading.
                if (uiState.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text("Sign Up")
                }
            }
        }
    }
}
