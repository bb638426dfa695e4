/*
 * Animates the supplied drag state back to the Center anchor right away, with no pause.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

suspend fun swipeResetThree(state: AnchoredDraggableState<SwipeState>) {
    // The caller resumes only after the animation finishes or is interrupted.
    state.animateTo(SwipeState.Center)
}
