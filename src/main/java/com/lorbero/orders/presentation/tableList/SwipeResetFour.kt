/*
 * Immediately animates the drag state back to the Center anchor, with no waiting first.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

suspend fun swipeResetFour(state: AnchoredDraggableState<SwipeState>) {
    // The caller resumes only once the animation stops.
    state.animateTo(SwipeState.Center)
}
