/*
 * Renders a category picker as a read-only text field that anchors an exposed dropdown menu. It
 * reads everything from the shared State holder and sends every user action to the view model as
 * an AddEditItemEvent. It never changes state itself. The menu closes only when the view model
 * sets isCategoryDropdownExpanded to false. It must be called from an ExposedDropdownMenuBox
 * content lambda, because both the anchor modifier and the menu come from that scope.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

/**
 * Category selector rendered inside the ExposedDropdownMenuBox scope of AddEditItemScreen.
 *
 * Reads the current state on every invocation, so the anchor field and the menu always
 * reflect the latest selection, error and expansion state.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CategoryDropdownContent(
    private val viewModel: AddEditItemViewModel,
    private val state: State<AddEditItemState>,
) {
    /**
     * The scope is passed in explicitly, and with(scope) is what makes menuAnchor() available to
     * the field. The field is emitted first and the menu second, so the menu attaches to that
     * anchor.
     */
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // ── Anchor: read-only OutlinedTextField that opens the dropdown ──────────────────
        OutlinedTextField(
            value = state.value.selectedCategory?.name ?: "",
            onValueChange = {},
            readOnly = true,
            modifier = with(scope) { Modifier.fillMaxWidth().menuAnchor() },
            label = { Text(stringResource(R.string.items_category_label)) },
            placeholder = { Text(stringResource(R.string.items_category_placeholder)) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Menu,
                    contentDescription = null,
                    tint = if (state.value.categoryError != null) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.primary,
                )
            },
            trailingIcon = {
                Icon(
                    imageVector = if (state.value.isCategoryDropdownExpanded) Icons.Filled.KeyboardArrowUp
                    else Icons.Filled.KeyboardArrowDown,
                    contentDescription = if (state.value.isCategoryDropdownExpanded)
                        stringResource(R.string.a11y_menu_collapse)
                    else stringResource(R.string.a11y_menu_expand),
                )
            },
            isError = state.value.categoryError != null,
            supportingText = {
                state.value.categoryError?.let { error ->
                    Text(stringResource(error), color = MaterialTheme.colorScheme.error)
                } ?: run {
                    // The error message takes priority. This empty hint appears only when
                    // categoryError is null and the category list is empty. Loading is not checked
                    // here, so an empty list that is still loading also shows the hint.
                    if (state.value.categories.isEmpty()) {
                        // Has no colour override, so unlike the error line it uses the field's
                        // default supporting text colour.
                        Text(stringResource(R.string.items_category_empty_hint))
                    }
                }
            },
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
            ),
        )

        // ── Menu: category list ───────────────────────────────────────────────────────────
        scope.ExposedDropdownMenu(
            expanded = state.value.isCategoryDropdownExpanded,
            onDismissRequest = { viewModel.onEvent(AddEditItemEvent.CategoryDropdownToggled) },
        ) {
            // While loading, the menu shows a single spinner row whose click does nothing, and any
            // categories already in the list are hidden.
            if (state.value.isCategoriesLoading) {
                // A DropdownMenuItem is used only so the spinner gets standard menu row sizing.
                DropdownMenuItem(
                    text = { CircularProgressIndicator(modifier = Modifier.fillMaxWidth().padding(16.dp), strokeWidth = 2.dp) },
                    onClick = {},
                )
            } else {
                // Selection is matched by id, not by object equality. For example, if
                // selectedCategory has id 7 and a list entry with id 7 has a changed name, that
                // entry still shows the check. If selectedCategory is null, no row is marked.
                state.value.categories.forEach { category ->
                    val isSelected = state.value.selectedCategory?.id == category.id
                    // Tapping a row sends the whole category object in CategorySelected, not just
                    // its id.
                    DropdownMenuItem(
                        text = { Text(category.name) },
                        onClick = { viewModel.onEvent(AddEditItemEvent.CategorySelected(category)) },
                        trailingIcon = if (isSelected) {
                            {
                                // Only rows that pass the id match get this check icon; every
                                // other row passes a null trailingIcon.
                                Icon(
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = stringResource(R.string.a11y_selected),
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                            }
                        } else null,
                    )
                }
            }
        }
    }
}
