/*
 * Animates the given anchored drag state back to Center at once, unlike the delayed variants.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.lorbero.orders.presentation.orders.SwipeState

/**
 * Needs a coroutine scope, since the animation suspends the caller until it settles.
 */
suspend fun swipeResetOne(state: AnchoredDraggableState<SwipeState>) {
    state.animateTo(SwipeState.Center) // Reset the swipe state
}
