/*
 * Holds the icon-picker screen state as one immutable value, which the view model replaces by
 * copying it on each change.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.util.IconManager

data class IconSelectionState(
    val isLoading: Boolean = false,
    val availableIcons: List<IconManager.AppIcon> = emptyList(),
    val currentIcon: IconManager.AppIcon? = null,
    val selectedIcon: IconManager.AppIcon? = null,
    val isChangingIcon: Boolean = false,
    val isIconChanged: Boolean = false,
    val error: String? = null
)
