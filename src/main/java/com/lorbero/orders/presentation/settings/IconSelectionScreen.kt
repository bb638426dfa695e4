package com.lorbero.orders.presentation.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.remember
import com.lorbero.orders.util.IconManager
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Choose the launcher icon: pick one of the app's icons and apply it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IconSelectionScreen(
    onBack: () -> Unit,
    viewModel: IconSelectionViewModel = hiltViewModel()
) {
    val state = viewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.loadAvailableIcons()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("App icon") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            state.value.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            if (state.value.isIconChanged) {
                Text("Icon changed to ${state.value.currentIcon?.displayName}")
            }
            val icons = state.value.availableIcons
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(
                    count = icons.size,
                    contentType = IconContentTypeAt(IconItemsNullKey, icons)
                ) { index ->
                    IconItemContent(icons, viewModel, state)(this, index)
                }
            }
            Button(
                onClick = { viewModel.applyIconChange() },
                enabled = !state.value.isChangingIcon &&
                    state.value.selectedIcon != null &&
                    state.value.selectedIcon != state.value.currentIcon,
                modifier = Modifier.fillMaxWidth()
            ) {
                ApplyIconButtonContent(state)
            }
        }
    }
}

/** One launcher icon with its name; the selected one is outlined. */
@Composable
fun IconPreviewCard(
    icon: IconManager.AppIcon,
    isSelected: Boolean,
    isChanging: Boolean,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(painter = painterResource(icon.previewIcon), contentDescription = icon.displayName)
            Text(icon.displayName, style = MaterialTheme.typography.titleSmall)
            Text(icon.description, style = MaterialTheme.typography.bodySmall)
            if (isChanging) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            }
        }
    }
}


@Composable
private fun RowScope.ApplyIconButtonContent(state: State<IconSelectionState>) {
    // While the change runs, a small spinner and "Applying..." replace the label.
    if (state.value.isChangingIcon) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(8.dp))
        Text("Applying...")
    } else {
        Text("Apply Icon Change")
    }
}


/**
 * Index-based contentType lookup. Grid items that share a type can reuse composition.
 */
private class IconContentTypeAt(

    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}


private class IconItemContent(
    private val items: List<*>,
    private val viewModel: IconSelectionViewModel,
    private val state: State<IconSelectionState>
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws if items holds anything but AppIcon.
        val icon = items[index] as IconManager.AppIcon
        val isCurrent = icon == state.value.currentIcon
        // Only the tapped icon shows progress, and the selected icon stays outlined during the
        // change.
        val isChanging = state.value.isChangingIcon && state.value.selectedIcon == icon

        // Keyed on viewModel and icon so the lambda survives recomposition.
        val onClick = remember(viewModel, icon) {
            { viewModel.selectIcon(icon) }
        }

        IconPreviewCard(
            icon = icon,
            isSelected = (state.value.selectedIcon ?: state.value.currentIcon) == icon,
            isChanging = isChanging,
            onClick = onClick
        )
    }
}


/**
 * Looks up the item at index and asks span for its grid width. An out-of-range index throws.
 */
private class IconItemSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}


/**
 * Maps every item to null, whatever its value.
 */
private object IconItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}


/**
 * Turns an item-based key function into an index-based one. The index must be within items.
 */
private class IconKeyAt(

    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
