/*
 * Builds the add and edit item form as a one-way loop. Every user action is sent to
 * AddEditItemViewModel as an AddEditItemEvent, the view model's state flow is collected, and each
 * field shows only what that state holds. On entry one effect chooses between loading an existing
 * item by id and loading the categories for a new one. Another effect leaves the screen once the
 * state reports a successful save. Validation messages arrive in the state as string resource ids
 * and are shown under the fields they belong to, and the image picker feeds its result into the
 * same event path.
 */
package com.lorbero.orders.presentation.items

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.Gson
import com.lorbero.orders.R
import com.lorbero.orders.domain.model.Item

/**
 * Add (initialItemData null) or edit an item. initialItemData is the item as Gson JSON; only its id
 * is used, and the item itself is loaded from the store. Leaves the screen once saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditItemScreen(
    initialItemData: String? = null,
    onBackClick: () -> Unit,
    viewModel: AddEditItemViewModel = hiltViewModel()
) {
    // The State object is kept for the category dropdown, while s is the snapshot read by
    // everything else in this composition.
    val state = viewModel.state.collectAsState()
    val s = state.value
    // GetContent hands back null when the user leaves the picker without choosing, and that case
    // sends no event.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.onEvent(AddEditItemEvent.ImageSelected(it)) }
    }

    // Keyed on the JSON string, so it runs on entry and again only if a different string arrives.
    // Bad JSON is caught by runCatching and turned into null, so the screen then behaves as in add
    // mode and loads the categories.
    LaunchedEffect(initialItemData) {
        val item = initialItemData?.let { runCatching { Gson().fromJson(it, Item::class.java) }.getOrNull() }
        if (item != null) {
            // Only the id of the decoded item is sent on; the view model loads the item itself.
            viewModel.onEvent(AddEditItemEvent.LoadItem(item.id))
        } else {
            viewModel.onEvent(AddEditItemEvent.LoadCategories)
        }
    }
    // Fires whenever isSaveSuccessful changes. It also fires on entry if the state already holds
    // true, because the check runs on the first composition too.
    LaunchedEffect(s.isSaveSuccessful) {
        if (s.isSaveSuccessful) onBackClick()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (s.itemId == null) "Add Item" else "Edit Item") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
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
            // The field shows s.name, not what was typed, so a change appears only once the view
            // model has put it into state. nameError is a string resource id, and while it is null
            // the field has no supporting text and no error look.
            OutlinedTextField(
                value = s.name,
                onValueChange = { viewModel.onEvent(AddEditItemEvent.NameChanged(it)) },
                label = { Text(stringResource(R.string.name)) },
                isError = s.nameError != null,
                supportingText = s.nameError?.let { { Text(stringResource(it)) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // The requested expanded value is ignored. Every open or close request is sent as a
            // toggle, and the view model's flag decides what is shown.
            ExposedDropdownMenuBox(
                expanded = s.isCategoryDropdownExpanded,
                onExpandedChange = { viewModel.onEvent(AddEditItemEvent.CategoryDropdownToggled) }
            ) {
                // CategoryDropdownContent returns a function that takes the
                // ExposedDropdownMenuBoxScope, so the scope is passed in as this.
                CategoryDropdownContent(viewModel, state)(this)
            }

            // The decimal keyboard only chooses which keyboard appears. The text still arrives as
            // a free string, and any message about it comes back through priceError in state.
            OutlinedTextField(
                value = s.price,
                onValueChange = { viewModel.onEvent(AddEditItemEvent.PriceChanged(it)) },
                label = { Text(stringResource(R.string.price)) },
                isError = s.priceError != null,
                supportingText = s.priceError?.let { { Text(stringResource(it)) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            OutlinedButton(onClick = { imagePicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                Text(
                    when {
                        // A newly picked image takes precedence over a stored one, and a blank
                        // stored URL counts as no image.
                        s.selectedImageUri != null -> "Image selected"
                        !s.imageUrl.isNullOrBlank() -> "Change image"
                        else -> "Choose image"
                    }
                )
            }

            SwitchRow("Manage stock", s.manageStock) { viewModel.onEvent(AddEditItemEvent.ManageStockChanged(it)) }
            // The stock field is drawn only while manageStock is on. Turning the switch off hides
            // the field, but this screen itself sends no event that clears stockQuantity.
            if (s.manageStock) {
                OutlinedTextField(
                    value = s.stockQuantity,
                    onValueChange = { viewModel.onEvent(AddEditItemEvent.StockQuantityChanged(it)) },
                    label = { Text("Stock quantity") },
                    isError = s.stockError != null,
                    supportingText = s.stockError?.let { { Text(stringResource(it)) } },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            SwitchRow("Customizable", s.customizable) { viewModel.onEvent(AddEditItemEvent.CustomizableChanged(it)) }
            if (s.customizable) {
                SwitchRow("Choose multiple", s.chooseMultiple) { viewModel.onEvent(AddEditItemEvent.ChooseMultipleChanged(it)) }
                // Each edit copies the whole tag list, replaces the entry at this index with a
                // copy that changes one field, and sends the full list. With tags [A, B], typing
                // in the second name field sends [A, B with the new name]. Null names and prices
                // show as empty text.
                s.tagList.forEachIndexed { index, tag ->
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(
                            value = tag.name ?: "",
                            onValueChange = { name -> viewModel.onEvent(AddEditItemEvent.TagsChanged(s.tagList.toMutableList().also { it[index] = tag.copy(name = name) })) },
                            label = { Text("Tag") },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        OutlinedTextField(
                            value = tag.price ?: "",
                            onValueChange = { price -> viewModel.onEvent(AddEditItemEvent.TagsChanged(s.tagList.toMutableList().also { it[index] = tag.copy(price = price) })) },
                            label = { Text("Tag price") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        // Tags are removed by position, so the index is the one this row was drawn
                        // with.
                        IconButton(onClick = { viewModel.onEvent(AddEditItemEvent.RemoveTag(index)) }) {
                            Icon(Icons.Default.Delete, contentDescription = "Remove tag")
                        }
                    }
                }
                OutlinedButton(onClick = { viewModel.onEvent(AddEditItemEvent.AddTagClicked) }) { Text("Add tag") }
                // The tags error is visible only while customizable is on, because it sits inside
                // that branch.
                s.tagsError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            }

            s.generalError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }

            // Disabled while isLoading, so a save can't be started again while one is in progress.
            Button(
                onClick = { viewModel.onEvent(AddEditItemEvent.SaveItem) },
                enabled = !s.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Save Item")
            }
        }
    }
}

/**
 * The whole row is the toggle and carries the switch role for accessibility. The Switch gets a
 * null onCheckedChange, so it only shows the value and takes no clicks of its own, which leaves
 * one touch target.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, onValueChange = onCheckedChange, role = Role.Switch),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
