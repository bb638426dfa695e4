package com.lorbero.orders.presentation.settings

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.lorbero.orders.util.IconManager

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
        // Only the tapped icon shows progress, and the current icon stays marked during the
        // change.
        val isChanging = state.value.isChangingIcon && state.value.selectedIcon == icon

        // Keyed on viewModel and icon so the lambda survives recomposition.
        val onClick = remember(viewModel, icon) {
            { viewModel.selectIcon(icon) }
        }

        IconPreviewCard(
            icon = icon,
            isSelected = isCurrent,
            isChanging = isChanging,
            onClick = onClick
        )
    }
}
