/*
 * Renders a back-arrow icon button whose click requests a long-press haptic pulse and then calls
 * the caller's navigation callback.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

@Composable
internal fun ItemDetailsContentBackButton(hapticFeedback: HapticFeedback, onNavigateBack: () -> Unit) {
    // Each click requests the haptic pulse first and only then calls onNavigateBack; the button
    // holds no state of its own.
    IconButton(
        onClick = {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onNavigateBack()
        },
        content = {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        },
    )
}
