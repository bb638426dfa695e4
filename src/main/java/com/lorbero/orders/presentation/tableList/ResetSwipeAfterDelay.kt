/*
 * Suspends for a fixed pause, then animates a swipeable row's drag state back to its centre
 * anchor.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState
import kotlinx.coroutines.delay

/**
 * If the calling coroutine is cancelled during the wait, the row stays where it is.
 */
suspend fun resetSwipeAfterDelay(
    anchoredDraggableState: AnchoredDraggableState<SwipeState>
) {
    delay(2000L) // Wait 2 seconds
    anchoredDraggableState.animateTo(SwipeState.Center) // Animate back to center
}
