/*
 * Renders the body of the order details screen from Compose state that its caller owns, picking
 * one of three views in a fixed order: loading first, then error, then a loaded order. The class
 * keeps the view model, the order id and the state holders it was built with, and reads the
 * current state each time it is invoked. The print action writes to two mutable flags shared with
 * the caller. When none of the three conditions holds, nothing is drawn.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.lorbero.orders.R
import com.lorbero.orders.data.model.TablesItem
import com.lorbero.orders.presentation.components.ErrorState
import com.lorbero.orders.presentation.components.LoadingState

// Content of OrderDetailsScreen: loading, error or order details inside the given padding
class OrderDetailsScreenBody(
    private val viewModel: OrderDetailsViewModel,
    private val orderId: Int,
    private val showPrintSelectDialogState: MutableState<Boolean>,
    private val stateState: State<OrderDetailsState>,
    private val tablesState: State<List<TablesItem>>,
    private val markAsPaidClickState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The first matching branch wins, so a state that is still loading shows only the loading
        // view even if it also has an error or an order.
        when {
            stateState.value.isLoading -> {
                LoadingState(
                    message = stringResource(R.string.loading_order_details),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                )
            }

            stateState.value.error != null -> {
                // Retry sends LoadOrder again with the orderId this body was built with, so the
                // view model reloads that same order.
                ErrorState(
                    message = stateState.value.error ?: "Unknown error",
                    onRetry = { viewModel.onEvent(OrderDetailsEvent.LoadOrder(orderId)) },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                )
            }

            stateState.value.order != null -> {
                // Print only sets markAsPaidClickState and showPrintSelectDialogState to true and
                // leaves the caller to react, while mark-as-printed goes straight to the view
                // model as an event.
                OrderDetailsContent(
                    tables = tablesState.value,
                    order = stateState.value.order!!,
                    onPrint = {
                        markAsPaidClickState.value = true
                        showPrintSelectDialogState.value = true
                    },
                    onMarkAsPrinted = { viewModel.onEvent(OrderDetailsEvent.MarkAsPrinted) },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    viewModel = viewModel
                )
            }
        }
    }
}
