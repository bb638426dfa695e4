package com.lorbero.orders.presentation.tableList

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.printer.PrinterConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Readers and writers for the state holders used by the table order screens.
private var MutableState<Boolean>.expanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }
private var MutableState<OrderItem>.selectedItem: OrderItem
    get() = value
    set(value) {
        this.value = value
    }
private val State<TableDetailsState>.tableDetailsState: TableDetailsState
    get() = value
private val State<PrinterConnectionState>.printerConnectionState: PrinterConnectionState
    get() = value
private val State<Context>.context: Context
    get() = value
/**
 * Goes through intValue so the tab index is stored without boxing.
 */
private var MutableIntState.selectedTab: Int
    get() = intValue
    set(value) {
        intValue = value
    }

/**
 * AnchoredDraggableState is experimental foundation API, so each helper needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapOne(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Tab indices pair with anchors as 0 Summary, 1 List, 2 Total. The index is reported before
    // the animation starts, so the tab row switches at once while the pane is still moving.
    onTabSelected(1)
    // animateTo suspends until the pane settles, so it runs in its own coroutine and this function
    // returns at once. If the scope is cancelled, the pane can stop short of the anchor with the
    // tab already switched.
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.List)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun snapTwo(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    onTabSelected(2)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Total)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun snapZero(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    onTabSelected(0)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Summary)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun snapTwo2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    onTabSelected(2)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Total)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun snapZero2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    onTabSelected(0)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Summary)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun snapOne2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    onTabSelected(1)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.List)
    }
}
