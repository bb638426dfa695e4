/*
 * Waits two seconds, then animates a swipe row's drag state back to its Center anchor.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState
import kotlinx.coroutines.delay

/**
 * Must run in a coroutine; cancelling it during the delay skips the reset entirely.
 */
suspend fun delayedSwipeResetOne(state: AnchoredDraggableState<SwipeState>) {
    delay(2000) // Wait for 2 seconds
    state.animateTo(SwipeState.Center) // Reset the swipe state
}
