package com.lorbero.orders.presentation.orders

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class NavigateBackIcon(
    val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
            // Each click calls onNavigateBack directly, with no extra state or confirmation.
            IconButton(
                onClick = onNavigateBack,
                content = `ComposableSingletons$OrderDetailsScreenKt`.`lambda-2`
            )
        }
}
