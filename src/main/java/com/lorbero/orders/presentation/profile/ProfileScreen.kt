/*
 * Shows and edits the store profile held by ProfileViewModel. The screen collects uiState, renders
 * a logo row, text fields and a language dropdown, and sends every edit, toggle and save back to
 * the view model as a call. Fields stay disabled until the top bar's toggle sets isEditing, and
 * the logo picker and save button exist only in that mode. The profile loads when the screen
 * enters composition, and any success or error message is shown as a toast and then cleared.
 */
package com.lorbero.orders.presentation.profile

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Each pair holds a stored language code and the name shown in the dropdown. The code is what goes
 * to onLanguageChanged, and a state.language missing from this list is displayed as its raw code.
 */
private val languages = listOf("en" to "English", "gu" to "ગુજરાતી")

/** The store's profile, shown read-only until edit is tapped; saving sends it with the chosen logo. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // The content picker gives null when the user backs out without choosing, and then nothing is
    // passed to the view model.
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.onLogoSelected(it) }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadProfile()
    }

    // A change to either message restarts the effect. When both are set, only the success message
    // is shown, and clearMessages is called after the toast.
    LaunchedEffect(state.successMessage, state.errorMessage) {
        (state.successMessage ?: state.errorMessage)?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessages()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Store profile") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.toggleEditMode() }) {
                        // The same button toggles edit mode both ways; in edit mode its icon and
                        // description switch to Close and Cancel.
                        Icon(
                            if (state.isEditing) Icons.Default.Close else Icons.Default.Edit,
                            contentDescription = if (state.isEditing) "Cancel" else "Edit"
                        )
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
            // The spinner is added above the form rather than replacing it, so the fields stay
            // visible while isLoading is true.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // A newly picked image shows its URI's last path segment; otherwise the saved
                // logoUrl is shown, and with neither, No logo.
                Text(
                    text = state.selectedLogoUri?.lastPathSegment ?: state.logoUrl ?: "No logo",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall
                )
                if (state.isEditing) {
                    OutlinedButton(onClick = { logoPicker.launch("image/*") }) { Text("Choose logo") }
                }
            }

            // When a field's error string is non-null, it both marks the field as an error and
            // appears beneath it. WhatsApp numbers and the UPI key are passed null, so they never
            // show an error here.
            ProfileField("Store name", state.storeName, state.isEditing, state.storeNameError, viewModel::onStoreNameChanged)
            ProfileField("Mobile", state.mobile, state.isEditing, state.mobileError, viewModel::onMobileChanged, KeyboardType.Phone)
            ProfileField("WhatsApp numbers", state.whatsappMobiles, state.isEditing, null, viewModel::onWhatsappMobilesChanged, KeyboardType.Phone)
            ProfileField("Address", state.address, state.isEditing, state.addressError, viewModel::onAddressChanged)
            ProfileField("City", state.city, state.isEditing, state.cityError, viewModel::onCityChanged)
            ProfileField("Area", state.area, state.isEditing, state.areaError, viewModel::onAreaChanged)
            ProfileField("UPI gateway key", state.upiGatewayKey, state.isEditing, null, viewModel::onUpiGatewayKeyChanged)

            // Opening the menu is ignored outside edit mode, because onExpandedChange calls the
            // view model only while isEditing is true; closing by dismissing or picking an item
            // still goes through.
            ExposedDropdownMenuBox(
                expanded = state.isLanguageDropdownExpanded,
                onExpandedChange = { if (state.isEditing) viewModel.onLanguageDropdownToggle(it) }
            ) {
                // Read-only text showing the display name for the current code; menuAnchor ties
                // the menu's position and opening to this field.
                OutlinedTextField(
                    value = languages.firstOrNull { it.first == state.language }?.second ?: state.language,
                    onValueChange = {},
                    readOnly = true,
                    enabled = state.isEditing,
                    label = { Text("Language") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = state.isLanguageDropdownExpanded) },
                    modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
                )
                ExposedDropdownMenu(
                    expanded = state.isLanguageDropdownExpanded,
                    onDismissRequest = { viewModel.onLanguageDropdownToggle(false) }
                ) {
                    // Picking a language makes two separate view model calls: first it sets the
                    // code, then it closes the menu.
                    languages.forEach { (code, name) ->
                        DropdownMenuItem(
                            text = { Text(name) },
                            onClick = {
                                viewModel.onLanguageChanged(code)
                                viewModel.onLanguageDropdownToggle(false)
                            }
                        )
                    }
                }
            }

            if (state.isEditing) {
                // The button is shown only in edit mode and is disabled whenever isLoading is
                // true, the same flag that shows the spinner.
                Button(
                    onClick = { viewModel.saveProfile() },
                    enabled = !state.isLoading,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Save profile") }
            }
        }
    }
}

@Composable
private fun ProfileField(
    label: String,
    value: String,
    editing: Boolean,
    error: String?,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    // Outside edit mode the field is disabled, not merely read-only. supportingText is null when
    // there is no error, so valid fields get no supporting text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        enabled = editing,
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}
