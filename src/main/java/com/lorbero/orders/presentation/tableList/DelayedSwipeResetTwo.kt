/*
 * Pauses two seconds, then animates the drag state back to Center, exactly as delayedSwipeResetOne
 * does.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState
import kotlinx.coroutines.delay

/**
 * The caller stays suspended for the delay plus the animation; cancelling it before the delay ends
 * leaves the state unchanged.
 */
suspend fun delayedSwipeResetTwo(state: AnchoredDraggableState<SwipeState>) {
    delay(2000) // Wait for 2 seconds
    state.animateTo(SwipeState.Center) // Reset the swipe state
}
