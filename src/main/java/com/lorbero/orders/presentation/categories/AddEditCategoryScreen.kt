/*
 * Category form that keeps no state itself: the fields show AddEditCategoryViewModel's state, and
 * every edit, toggle and tap goes back as an AddEditCategoryEvent. Two effects link it to the view
 * model: one asks for the category to load, the other watches for a finished save.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Add (categoryId null) or edit a category. Field errors are the view model's string resources;
 * the screen leaves once the save succeeded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditCategoryScreen(
    categoryId: Int? = null,
    onNavigateBack: () -> Unit,
    viewModel: AddEditCategoryViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()

    // Runs on first composition and again whenever categoryId changes; null sends nothing, so the
    // form starts from the view model's defaults. Re-entering the composition sends LoadCategory
    // again.
    LaunchedEffect(categoryId) {
        categoryId?.let { viewModel.onEvent(AddEditCategoryEvent.LoadCategory(it)) }
    }
    // Calls onNavigateBack once each time isSaved becomes true; a false value or repeated
    // recompositions do nothing.
    LaunchedEffect(state.isSaved) {
        if (state.isSaved) onNavigateBack()
    }

    // The back button's content lambda is shared from CategoriesScreenSingletons, and tapping it
    // leaves without saving. In the Column below, the scaffold padding comes before verticalScroll
    // and the 16 dp after it, so the bar inset stays fixed while the inner margin scrolls with the
    // fields.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (categoryId == null) "Add Category" else "Edit Category") },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = CategoriesScreenSingletons.backIcon) }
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
            // The error resource id is turned into text with stringResource inside the
            // supportingText lambda; a null id passes null and draws no helper line.
            OutlinedTextField(
                value = state.name,
                onValueChange = { viewModel.onEvent(AddEditCategoryEvent.NameChanged(it)) },
                label = { Text("Category Name") },
                isError = state.nameErrorResId != null,
                supportingText = state.nameErrorResId?.let { { Text(stringResource(it)) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Not singleLine and without an error slot, so the description can wrap over several
            // lines and is never marked invalid here.
            OutlinedTextField(
                value = state.description,
                onValueChange = { viewModel.onEvent(AddEditCategoryEvent.DescriptionChanged(it)) },
                label = { Text("Description") },
                modifier = Modifier.fillMaxWidth()
            )
            // The Phone keyboard only shapes the on-screen keys; any format check is reported back
            // through whatsappErrorResId.
            OutlinedTextField(
                value = state.whatsappMobile,
                onValueChange = { viewModel.onEvent(AddEditCategoryEvent.WhatsappMobileChanged(it)) },
                label = { Text("WhatsApp Mobile") },
                isError = state.whatsappErrorResId != null,
                supportingText = state.whatsappErrorResId?.let { { Text(stringResource(it)) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Sort order stays text in state, so an empty or partly typed number can sit in the
            // field; the Number keyboard does not stop pasted or hardware-typed characters, and
            // errors come back as sortOrderErrorResId.
            OutlinedTextField(
                value = state.sortOrder,
                onValueChange = { viewModel.onEvent(AddEditCategoryEvent.SortOrderChanged(it)) },
                label = { Text("Sort Order") },
                isError = state.sortOrderErrorResId != null,
                supportingText = state.sortOrderErrorResId?.let { { Text(stringResource(it)) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Weight 1 on the label takes the spare width, pushing the switch to the row's end.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Active", modifier = Modifier.weight(1f))
                Switch(
                    checked = state.isActive,
                    onCheckedChange = { viewModel.onEvent(AddEditCategoryEvent.IsActiveChanged(it)) }
                )
            }
            // General error text, separate from the field errors, drawn only while state.error is
            // non-null.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while isLoading is true, so a save in progress cannot be sent a second time
            // from this button.
            Button(
                onClick = { viewModel.onEvent(AddEditCategoryEvent.SaveCategory) },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The spinner takes the label's place while loading.
                if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(2.dp)) else Text("Save Category")
            }
        }
    }
}
