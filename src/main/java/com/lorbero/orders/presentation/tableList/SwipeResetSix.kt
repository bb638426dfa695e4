/*
 * Sends the drag state back to its Center anchor by animating it, with no delay.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

suspend fun swipeResetSix(state: AnchoredDraggableState<SwipeState>) {
    // Suspends the caller until the animation stops.
    state.animateTo(SwipeState.Center)
}
