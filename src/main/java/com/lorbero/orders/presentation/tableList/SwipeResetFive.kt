/*
 * Animates the given drag state straight back to its Center anchor, with no delay.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

suspend fun swipeResetFive(state: AnchoredDraggableState<SwipeState>) {
    // Suspends until the animation ends or is interrupted.
    state.animateTo(SwipeState.Center)
}
