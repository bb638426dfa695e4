/*
 * Animates the drag state back to its Center anchor immediately, with no delay.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

suspend fun swipeResetTwo(state: AnchoredDraggableState<SwipeState>) {
    // Suspends the caller until the animation stops.
    state.animateTo(SwipeState.Center)
}
