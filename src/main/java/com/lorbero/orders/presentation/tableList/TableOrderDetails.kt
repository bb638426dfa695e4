/*
 * Renders a table's order details with Jetpack Compose and sends the user's actions to
 * TableListDetailsViewModel as events or direct calls. TableOrderDetails collects the view model's
 * state and passes it to TableOrderDetailsContent. That composable draws customer info, one
 * swipeable TableOrderListContent card per entry of tableOrders, a mark-as-paid button, and a
 * TableTotalListContent card summed over data.orders. Each card sits on a three-anchor
 * AnchoredDraggableState: dragging it right reveals a print button, and dragging it left reveals
 * delivery-status buttons. Printing needs an order of steps: a local printRequested flag is set
 * first, then the printer check runs, and the state's printReady or printerNotConnected flag picks
 * which dialog to show.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.model.OrdersItem
import com.lorbero.orders.data.model.TableDetailsData
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.ui.text.font.FontWeight
import com.lorbero.orders.presentation.orders.ModernInfoRow
import java.util.Locale
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Money
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.presentation.orders.CompactOrderStatusChip
import com.lorbero.orders.presentation.orders.DeliveryStatusButton
import com.lorbero.orders.presentation.orders.ModernOrderItemCard
import com.lorbero.orders.presentation.orders.SwipeState
import com.lorbero.orders.presentation.orders.getPaymentMethodName
import com.lorbero.orders.util.OrderStatusUtils
import kotlinx.coroutines.launch
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.State
import com.lorbero.orders.data.printer.PrinterConnectionState
import kotlinx.coroutines.CoroutineScope
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.navigation.Screen
import com.lorbero.orders.presentation.orders.UiEvent

/**
 * Returns the flag as held in the state. When read during composition, the caller recomposes
 * whenever the flag changes.
 */
private fun isDialogVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the flag. Every composable that read it recomposes, so a dialog gated on it appears or
 * leaves on the next frame.
 */
private fun setDialogVisible(
    state: MutableState<Boolean>,
    visible: Boolean
) {
    // Writing through the state object, not a local copy, is what lets Compose observe the change.
    state.value = visible
}

/**
 * Read at call time, so each print request carries the order id held when the action runs, not
 * when the screen was composed.
 */
private fun currentOrderId(state: MutableIntState): Int = state.intValue

/**
 * Asks for the customer print only, for the order id the state holds when this runs.
 */
private fun enableCustomerPrintOnly(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    // Positional arguments are (customer print, KOT print, order id); swapping the two booleans
    // swaps which print is enabled.
    model.enableCustomerPrintAndPrint(
        true,
        false,
        currentOrderId(state)
    )
}

/**
 * Same call as enableCustomerPrintOnly with the two flags reversed, so only the second print kind
 * is requested.
 */
private fun enablePrintOnly(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    // Flags are (false, true): customer print off, the other print on.
    model.enableCustomerPrintAndPrint(
        false,
        true,
        currentOrderId(state)
    )
}

/**
 * Requests both print kinds in one call for the current order id.
 */
private fun enableBothPrints(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    model.enableCustomerPrintAndPrint(
        true,
        true,
        currentOrderId(state)
    )
}

/**
 * Hides the dialog first, then dispatches PrintReceipt, so the preview is gone by the next frame
 * whatever the print handling does.
 */
private fun printReceiptAndClose(
    model: TableListDetailsViewModel,
    state: MutableState<Boolean>
) {
    setDialogVisible(state, false)
    model.onEvent(TableDetailsEvent.PrintReceipt)
}

/**
 * Dialog previewing a table's receipt before it is printed on the thermal printer.
 */
@Composable
fun QuickReceiptPreviewDialog(
    order: TableDetailsData,
    orderItems: List<OrdersItem>,
    onPrint: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press, outside tap and the Cancel button all call the same onDismiss. Only the confirm
    // button calls onPrint, and closing the dialog is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onPrint) { Text(stringResource(R.string.print_thermal)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.print_receipt)) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The table number is turned into a string and filled into the
                // print_thermal_for_table format resource.
                Text(
                    text = stringResource(R.string.print_thermal_for_table, order.tableNumber.toString()),
                    style = MaterialTheme.typography.bodyLarge
                )

                // Gap between the heading line and the receipt card.
                Spacer(modifier = Modifier.height(12.dp))

                // The half-alpha surfaceVariant background sets the receipt lines apart from the
                // dialog surface.
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    )
                ) {
                    // Lists the entries of orderItems, not the orders inside order. The caller
                    // decides which list is previewed.
                    QuickReceiptItems(orderItems, order)
                }

                // Gap between the receipt card and the printer instructions.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.thermal_printer_instructions),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    )
}


/**
 * Exactly one branch renders, in priority order: loading beats an error, and an error beats data.
 * If none holds, nothing is drawn. The caller supplies the modifier, so padding from its Scaffold
 * reaches whichever branch is shown.
 */
@Composable
fun TableOrderDetailsContent(
    state: TableDetailsState,
    modifier: Modifier = Modifier,
    viewModel: TableListDetailsViewModel,
    tableNumber: String,
    onOrderClick: (Int) -> Unit,
    onPrintClick: (Int) -> Unit
) {
    // The when has no else branch: a state with no data, no error and no loading shows an empty
    // area.
    when {
        // Loading wins even when stale data or an error is still in the state.
        state.isLoading -> CircularProgressIndicator(modifier = modifier)
        // The error text is shown as is, in the theme's error color.
        state.errorMessage != null -> Text(
            text = state.errorMessage,
            modifier = modifier,
            color = MaterialTheme.colorScheme.error
        )

        // Reached only when not loading and there is no error message.
        state.data != null -> {
            // Copied into a local, so the checked non-null value is the one read through the rest
            // of the block.
            val data = state.data
            // The whole content scrolls as one column. Cards, the button and totals sit 16dp apart
            // through spacedBy, not spacers.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // Customer card; it shows details from the first order only.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 4.dp
                    )
                ) {
                    // Inner column holding the heading row and two info rows.
                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Heading row: person icon and the customer_information title.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Decorative icon, so contentDescription is null and screen readers
                            // skip it.
                            Icon(
                                imageVector = Icons.Outlined.Person,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = MaterialTheme.colorScheme.onSecondaryContainer,
                            )
                            // Bold title for the customer section.
                            Text(
                                text = stringResource(R.string.customer_information),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }

                        // Name and mobile come from the first order only. A null orders list, an
                        // empty list, or a null field on the first order all show not_available.
                        // Example: orders [ {name "Ravi"}, {name "Asha"} ] shows Ravi.
                        ModernInfoRow(
                            icon = Icons.Outlined.Person,
                            label = stringResource(R.string.name),
                            value = data.orders?.firstOrNull()?.name ?: stringResource(R.string.not_available)
                        )

                        // Same first-order rule as the name row, applied to mobile.
                        ModernInfoRow(
                            icon = Icons.Outlined.Phone,
                            label = stringResource(R.string.mobile),
                            value = data.orders?.firstOrNull()?.mobile ?: stringResource(R.string.not_available)
                        )
                    }
                }

                // Ids of all orders at this table, sent when the table is marked as paid
                val list = data.orders?.mapNotNull { it?.id?.toString() } ?: emptyList()

                // Cards come from state.tableOrders, while the totals below use data.orders; the
                // two lists are separate. The enabled flag is true only for the last entry.
                // Example: with three entries, only index 2 gets enabled = true.
                state.tableOrders.forEachIndexed { index, item ->
                    val isLastItem = index == state.tableOrders.lastIndex
                    // Each card's callbacks capture its own item, so status changes and clicks act
                    // on that card's order.
                    TableOrderListContent(
                        order = item,
                        enabled = isLastItem,
                        onPaid = {
                            viewModel.onEvent(
                                TableDetailsEvent.PaidTableOrder(
                                    list, tableNumber = tableNumber
                                )
                            )
                        },
                        viewModel = viewModel,
                        onClick = {
                            onOrderClick(item.id ?: 0)
                        },
                        onStatusChange = { status ->
                            viewModel.updateOrderDeliveryStatus(
                                orderId = item.id ?: 0, status = status
                            )
                        },
                        onCustomerSelect = {
                            onPrintClick(item.id?:0)
                        }
                    )
                }

                // Sends the same PaidTableOrder event as onPaid, carrying every non-null order id
                // at the table. Example: orders with ids 5, null and 7 send ["5","7"].
                Button(
                    onClick = {
                        viewModel.onEvent(
                            TableDetailsEvent.PaidTableOrder(
                                list, tableNumber = tableNumber
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(
                    start = 8.dp,
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 6.dp
                    ),
                    content = {
                        Icon(
                            imageVector = Icons.Default.CheckCircleOutline,
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.mark_as_paid), style = MaterialTheme.typography.bodySmall
                        )
                    }
                )

                // Totals are summed over data.orders, not tableOrders.
                TableTotalListContent(list = data.orders)
            }
        }
    }
}


@Composable
fun TableTotalListContent(list: List<OrdersItem?>?) {
    // Example: subtotals "100.50", "abc" and null sum to 100.5.
    val subtotal = list?.sumOf { it?.subtotal?.toDoubleOrNull() ?: 0.0 }
    val discountTotal = list?.sumOf { it?.discountAmount?.toDoubleOrNull() ?: 0.0 }
    val gstTotal = list?.sumOf { it?.gstAmount?.toDoubleOrNull() ?: 0.0 }
    val roundOffTotal = list?.sumOf { it?.roundOff?.toDoubleOrNull() ?: 0.0 }
    // The total is summed from each order's own total string, not recomputed from subtotal,
    // discount, GST and round-off.
    val total = list?.sumOf { it?.total?.toDoubleOrNull() ?: 0.0 }
    // Percentage and discount code are read from the first order only.
    val gstPercentage = list?.firstOrNull()?.gstPercentage
    val discountCode = list?.firstOrNull()?.discountCode

    // Single unified card for all totals
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // Rows are 16dp apart. Only the total row is always shown.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Subtotal (if discount or GST exists)
            if ((gstTotal ?: 0.0) > 0.0 || (discountTotal ?: 0.0) > 0.0) {
                // Shown when either GST or discount is positive. Example: GST 0 and discount 0
                // leave only the total row; GST 18.0 adds subtotal, GST and round-off rows.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Label of the subtotal row.
                    Text(
                        stringResource(R.string.subtotal_),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // toAmount formats the sum to two decimals with a dot separator.
                    Text(
                        "₹${subtotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            // Discount
            if ((discountTotal ?: 0.0) > 0.0) {

                // The discount is shown as a positive amount with no minus sign. The total row
                // does not subtract it here.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Label of the discount row.
                    Text(
                        stringResource(R.string.discount_amount),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Summed discount, formatted by toAmount.
                    Text(
                        "₹${discountTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall

                    )
                }
            }

            // GST & Round Off (grouped together)
            if ((gstTotal ?: 0.0) > 0.0) {
                // Round-off is drawn only inside this GST branch. A nonzero round-off with zero
                // GST total does not appear.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Label of the GST row.
                    Text(
                        stringResource(R.string.gst),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Summed GST across the table's orders.
                    Text(
                        "₹${gstTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                // Round Off
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Label of the round-off row, which appears with the GST row.
                    Text(
                        stringResource(R.string.round_off),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Summed round-off; a negative sum prints with its minus sign, e.g. "-0.40".
                    Text(
                        "₹${roundOffTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            // Total Amount - Prominent
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label of the total row, in a larger style than the other rows.
                Text(
                    stringResource(R.string.total_amount),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // Largest, bold text in the card.
                Text(
                    "₹${total?.toAmount()}",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}

/**
 * Locale.US fixes the decimal point as '.' whatever the device locale is, and %.2f adds no
 * grouping separators. Examples: 1234.5 gives "1234.50", and 10.0 / 3 gives "3.33".
 */
fun Double.toAmount(): String {
    // Rounds to two places.
    return String.format(Locale.US, "%.2f", this)
}


/**
 * One order card over a background of action buttons, with an item delete dialog. The card drags
 * horizontally between three anchors. Its settled value decides which action runs, and a tap on a
 * card that is not centered sends it back instead of opening the order.
 */
@Composable
fun TableOrderListContent(
    order: OrdersItem?,
    enabled: Boolean,
    onPaid: () -> Unit,
    viewModel: TableListDetailsViewModel,
    onClick: () -> Unit,
    onStatusChange: (newStatus: Int) -> Unit = {},
    onCustomerSelect: (customerNumber: String) -> Unit = {}
) {
    // Kept with remember, so it lasts through recomposition but not through a configuration
    // change.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Item chosen for deletion. It is set together with showDeleteDialog and cleared together with
    // it.
    val selectedItem = remember { mutableStateOf<OrderItem?>(null) }

    // --- Constants for Swipe Thresholds ---
    val THRESHOLD_RATIO = 0.5f
    // Despite its name, this is a fling speed: it is converted to px per second in
    // velocityThreshold. A fling faster than that moves to the next anchor even when the distance
    // threshold was not reached. Example: at density 2.0 it is 200 px/s.
    val VELOCITY_RATIO = 100.dp

    // Used to turn the dp distances and the velocity into pixels for the anchors.
    val density = LocalDensity.current

    // scope for the main screen
    val mainScreenCoroutineScope = rememberCoroutineScope()

    // Dragging right by 80dp reveals the start-side print button. Dragging left by 160dp reveals
    // the two status buttons at the end.
    val SWIPE_RIGHT_DISTANCE = 80.dp // Distance to swipe right
    val SWIPE_LEFT_DISTANCE = 160.dp // Distance to swipe left
// Convert dp to pixels for the anchors
    val SWIPE_LEFT_DISTANCE_PX = with(density) { SWIPE_LEFT_DISTANCE.toPx() }
    // Example: at density 2.75 these are 220px right and 440px left.
    val SWIPE_RIGHT_DISTANCE_PX = with(density) { SWIPE_RIGHT_DISTANCE.toPx() }

    // Lowercased, so "Cancelled" and "CANCELLED" both disable swiping. A null status is not equal
    // to "cancelled", so swiping stays on.
    val PAYMENT_STATUS = order?.paymentStatus?.lowercase()
    val swipeEnabled = PAYMENT_STATUS != "cancelled"

    // Define the anchors using the calculated pixel values.
    val anchors = DraggableAnchors {
        (SwipeState.Left at -SWIPE_LEFT_DISTANCE_PX)
        (SwipeState.Center at 0f)
        (SwipeState.Right at SWIPE_RIGHT_DISTANCE_PX)
    }

    // Keyed on anchors. A state rebuilt from new anchors starts again at Center.
    val swipeState =
        remember(anchors) {
            // A drag settles at the next anchor once it passes half the gap. Example: from Center
            // toward Left, the gap is 160dp, so the card moves on after 80dp; toward Right the gap
            // is 80dp, so it moves on after 40dp.
            AnchoredDraggableState(
                initialValue = SwipeState.Center,
                anchors = anchors,
                positionalThreshold = { distance: Float -> distance * THRESHOLD_RATIO },
                velocityThreshold = { with(density) { VELOCITY_RATIO.toPx() } },
                snapAnimationSpec = tween(300),
                decayAnimationSpec = exponentialDecay()
            )
        }

    // Listen to swipe state and take action
    LaunchedEffect(swipeState.currentValue, swipeEnabled) {
        // The effect restarts whenever the settled value or swipeEnabled changes. The actions are
        // launched in mainScreenCoroutineScope, not in the effect's own scope, so they are not
        // cancelled when they change currentValue and restart the effect.
        if (swipeEnabled) {
            when (swipeState.currentValue) {
                // Settling at Left runs the same action that every status button runs.
                SwipeState.Left ->
                    mainScreenCoroutineScope.launch {
                        swipeLeftAction(swipeState)
                    }

                // Center is the rest position and triggers nothing.
                SwipeState.Center -> {}
                // Settling at Right runs the right-swipe action.
                SwipeState.Right -> {
                    mainScreenCoroutineScope.launch {
                        swipeRightAction(swipeState)
                    }
                }
            }
        } else {
            // If swipe just got disabled and card is in a swiped position, reset it
            if (swipeState.currentValue != SwipeState.Center) {
                // Runs in the effect's scope, so a further change to either key before the card
                // reaches Center cancels this animation.
                swipeState.animateTo(SwipeState.Center)
            }
        }
    }

    // 1. Wrapper Box
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
    ) {
        // 2. Actions Row (Background)

        Row(
            modifier =
                Modifier
                    .matchParentSize() // Fills the card's space
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Start-side row, under the card's left edge. It is uncovered when the card sits at
            // the Right anchor.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                    ),
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {


                // Passes the fixed string "customer". TableOrderDetailsContent ignores it and
                // prints by order id.
                DeliveryStatusButton(
                    text = stringResource(R.string.print),
                    color = Color(0xFF4CAF50),
                    onClick = {
                        onCustomerSelect("customer")
                    }
                )
            }
            // End-aligned row. Its buttons are uncovered when the card sits at the Left anchor.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each known status offers the other two statuses. Any other value, or a null
                // order or status, shows no buttons. Every button first reports the new status,
                // then runs the left-swipe action on this card.
                when (order?.status) {

                    // Status 0 offers 1 and 2.
                    0 -> {
                        // Reports status 1, then runs the left-swipe action.
                        DeliveryStatusButton(
                            text = stringResource(R.string.processed),
                            color = Color(0xFFFFC107), // Amber - moving to processing
                            onClick = {
                                onStatusChange(1)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )

                        // Reports status 2, then runs the left-swipe action.
                        DeliveryStatusButton(
                            text = stringResource(R.string.delivered),
                            color = Color(0xFF4CAF50),
                            onClick = {
                                onStatusChange(2)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                    }

                    // Status 1 offers 0 and 2.
                    1 -> {
                        // Processing - can move back to pending or forward to delivered
                        DeliveryStatusButton(
                            text = stringResource(R.string.pending),
                            color = Color(0xFF9E9E9E), // Grey - moving back to pending
                            onClick = {
                                onStatusChange(0)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                        // Reports status 2 from status 1.
                        DeliveryStatusButton(
                            text = stringResource(R.string.delivered),
                            color = Color(0xFF4CAF50),
                            onClick = {
                                onStatusChange(2)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                    }

                    // Status 2 offers 0 and 1.
                    2 -> {
                        // Reports status 0 from status 2.
                        DeliveryStatusButton(
                            text = stringResource(R.string.pending),
                            color = Color(0xFF9E9E9E), // Grey
                            onClick = {
                                onStatusChange(0)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                        // Reports status 1 from status 2.
                        DeliveryStatusButton(
                            text = stringResource(R.string.processed),
                            color = Color(0xFFFFC107), // Amber
                            onClick = {
                                onStatusChange(1)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                    }

                }


            }

        }


        // 3. The Card (Foreground content that moves)
        Card(
            onClick = {
                if (swipeState.currentValue == SwipeState.Center) {
                    // The order opens only from the Center position.
                    onClick()
                } else {
                    // A tap on a card that is not centered never opens the order; it only runs the
                    // recovery action.
                    mainScreenCoroutineScope.launch {
                        // Launched in the screen scope, because onClick itself cannot suspend.
                        cardClickRecovery(swipeState)
                    }
                }
            },

            modifier = Modifier
                .fillMaxWidth()

                .offset {
                    // Reading the offset inside the offset lambda moves the card during layout,
                    // without recomposing each frame. Clamping keeps an overshooting drag within
                    // the anchor range. Example: at density 2.75 the x offset stays between -440
                    // and 220 px.
                    IntOffset(
                        swipeState.offset.toInt().coerceIn(
                            -SWIPE_LEFT_DISTANCE_PX.toInt(),
                            SWIPE_RIGHT_DISTANCE_PX.toInt()
                        ),

                        y = 0
                    )
                }
                .anchoredDraggable(
                    state = swipeState,
                    orientation = Orientation.Horizontal,
                    enabled =swipeEnabled
                ),


            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {

            // Padding sits inside the card, so the action buttons behind show only where the card
            // has moved away.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                    )
            ) {
                // ============ HEADER SECTION ============
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Order Number
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Decorative receipt icon next to the order number.
                        Icon(
                            imageVector = Icons.Default.Receipt,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // Gap between the icon and the order number.
                        Spacer(modifier = Modifier.width(6.dp))
                        // A null order or order number is shown as 0.
                        Text(
                            text = stringResource(
                                R.string.order_number_table,
                                order?.orderNumber ?: 0
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }

                    // Payment Status Chip
                    CompactOrderStatusChip(
                        text = OrderStatusUtils.getPaymentStatusString(order?.paymentStatus.toString()),
                        painterResource(R.drawable.wallet_order)
                    )
                }

                // Gap between the header and the customer row.
                Spacer(Modifier.height(12.dp))

                // ============ CUSTOMER SECTION ============
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Weight 1 lets the name column take the free width, so the amount and time on
                    // the right are not pushed off-screen.
                    Column(modifier = Modifier.weight(1f)) {
                        // Customer Name
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Person icon before the customer name.
                            Icon(
                                imageVector = Icons.Default.Person,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            // Gap between the icon and the name.
                            Spacer(modifier = Modifier.width(4.dp))
                            // A null order or name falls back to the literal "Guest"; long names
                            // are cut to one line with an ellipsis.
                            Text(
                                text = order?.name ?: "Guest",
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // Mobile Number (inline)
                        if (!order?.mobile.isNullOrEmpty()) {
                            // Reached only for a non-empty mobile. The isNullOrEmpty check is what
                            // lets the next Text read order.mobile without a safe call.
                            Spacer(Modifier.height(2.dp))
                            // Row for the phone icon and number.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Smaller, muted icon than the name's.
                                Icon(
                                    imageVector = Icons.Default.Phone,
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                // Gap between the phone icon and the number.
                                Spacer(modifier = Modifier.width(4.dp))
                                // The number is cut to one line with an ellipsis.
                                Text(
                                    text = order.mobile,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }

                    // Total & Time (Right aligned)
                    Column(horizontalAlignment = Alignment.End) {
                        // Shows the raw subtotal string with no toAmount formatting, so its
                        // decimals are whatever the data holds.
                        Text(
                            text = "₹${order?.subtotal}",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // The creation time is shown through toString, with no date formatting.
                        Text(
                            text = order?.createdAt.toString(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                // Gap before the payment and status row.
                Spacer(Modifier.height(8.dp))

                // ============ PAYMENT, STATUS INFO ROW ============
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left: Payment Method + Parcel + Printed
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Payment Method
                        val ptype = order?.paymentMethod.toString()
                        // Chooses the icon from the lowercased method. Example: "UPI" gives
                        // QrCode. A null method becomes the string "null" and gets the generic
                        // Payment icon.
                        Icon(
                            imageVector = when (ptype.lowercase()) {
                                "cash" -> Icons.Default.Money
                                "card" -> Icons.Default.CreditCard
                                "upi" -> Icons.Default.QrCode
                                else -> Icons.Default.Payment
                            },
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // The label comes from getPaymentMethodName, separately from the icon's
                        // lowercase match.
                        Text(
                            text = getPaymentMethodName(order?.paymentMethod),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )

                        // Parcel/Takeaway Badge
                        if (order?.isParcel == 1) {
                            // Parcel badge, drawn when isParcel is 1.
                            Surface(
                                modifier = Modifier.padding(start = 4.dp),
                                shape = RoundedCornerShape(8.dp),
                                color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.1f)
                            ) {

                            }
                        }
                        // The badge appears only when isPrinted is 0. Since the label reads the
                        // same field, this branch always shows "Not printed".
                        if (order?.isPrinted==0) {
                            // Container for the printed-state label.
                            Surface(
                                modifier = Modifier.padding(start = 4.dp),
                                shape = RoundedCornerShape(8.dp),
                                color = Color(0xFFC2F50B)
                            ) {

                               // The == 0 check above proves order is non-null here.
                               PrintedLabel(order)

                            }
                        }

                    }


                    // Right: Order Status Badge
                    Spacer(Modifier.weight(1f))


                    // The order status label is passed through toString, so a null label reaches
                    // getOrderStatusString as "null".
                    CompactOrderStatusChip(
                        text = OrderStatusUtils.getOrderStatusString(order?.statusLabel.toString()),
                        painterResource(R.drawable.delivered_order)
                    )
                }

                // ============ COMPACT ITEM SUMMARY ============
                Spacer(Modifier.height(10.dp))

                // Order items
                order?.items?.forEach { item ->
                    if (item != null) {
                        // Tapping an item records it and opens the delete dialog. Null entries in
                        // the items list are skipped.
                        ModernOrderItemCard(item) {
                            // Stored before the flag, so the dialog condition sees both set.
                            selectedItem.value = item
                            // Raises the delete dialog for the selected item.
                            showDeleteDialog.value = true
                        }
                    }
                }


            }

        }

        // Both the flag and an item are needed. Confirm, cancel and dismiss all clear both, so the
        // next open starts empty.
        if (showDeleteDialog.value && selectedItem.value != null) {
            // Confirm sends DeleteItems with this order's id and the item's id, then closes.
            // Reloading after the delete is left to TableOrderDetails, through isDeleted.
            AlertDialog(
                onDismissRequest = {
                    showDeleteDialog.value = false
                    selectedItem.value = null
                },
                confirmButton = {
                    Button(onClick = {
                        viewModel.onEvent(
                            TableDetailsEvent.DeleteItems(
                                order?.id!!, selectedItem.value!!.id
                            )
                        )
                        showDeleteDialog.value = false
                        selectedItem.value = null

                    }) { Text("Delete") }
                },
                dismissButton = {
                    TextButton(onClick = {
                        showDeleteDialog.value = false
                        selectedItem.value = null
                    }) { Text("Cancel") }
                },
                title = { Text("Delete Item") },
                text = { Text("Are you sure you want to delete this item?") }
            )
        }

    }
}


// Readers and writers for the state holders used by the table order screens.
private var MutableState<Boolean>.expanded: Boolean
    get() = value
    set(value) {
        // "this." separates the state's value from the setter parameter, which has the same name.
        this.value = value
    }
private var MutableState<OrderItem>.selectedItem: OrderItem
    get() = value
    set(value) {
        // Same pattern as expanded, for the selected item.
        this.value = value
    }
/**
 * Read-only view of the held screen state.
 */
private val State<TableDetailsState>.tableDetailsState: TableDetailsState
    get() = value
/**
 * Read-only view of the printer connection state.
 */
private val State<PrinterConnectionState>.printerConnectionState: PrinterConnectionState
    get() = value
/**
 * Read-only view of the held context.
 */
private val State<Context>.context: Context
    get() = value
private var MutableIntState.selectedTab: Int
    get() = intValue
    set(value) {
        // Writes intValue, so readers of the tab index recompose.
        intValue = value
    }

/**
 * Reports tab 1 first, then animates to List, whose ordinal is also 1. The tab change is reported
 * before the animation ends.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapOne(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Runs synchronously, before the animation is launched.
    onTabSelected(1)
    coroutineScope.launch {
        // animateTo suspends, hence the launch in the supplied scope.
        swipeState.animateTo(SwipeAnchor.List)
    }
}

/**
 * Reports tab 2, then animates to Total, ordinal 2.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapTwo(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Reported before the animation starts.
    onTabSelected(2)
    coroutineScope.launch {
        // Animates to the Total pane.
        swipeState.animateTo(SwipeAnchor.Total)
    }
}

/**
 * Reports tab 0, then animates to Summary, ordinal 0.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapZero(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Reported before the animation starts.
    onTabSelected(0)
    coroutineScope.launch {
        // Animates to the Summary pane.
        swipeState.animateTo(SwipeAnchor.Summary)
    }
}

/**
 * Same steps and anchor as snapTwo.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapTwo2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Reports tab 2, as snapTwo does.
    onTabSelected(2)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Total)
    }
}

/**
 * Same steps and anchor as snapZero.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapZero2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Reports tab 0, as snapZero does.
    onTabSelected(0)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.Summary)
    }
}

/**
 * Same steps and anchor as snapOne.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun snapOne2(
    onTabSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    swipeState: AnchoredDraggableState<SwipeAnchor>
) {
    // Reports tab 1, as snapOne does.
    onTabSelected(1)
    coroutineScope.launch {
        swipeState.animateTo(SwipeAnchor.List)
    }
}


/** Panes of the table details; the tab index is the ordinal. */
enum class SwipeAnchor { Summary, List, Total }

/**
 * Runs when a card settles at Left and after every status button. The behavior is in
 * delayedSwipeResetOne.
 */
private suspend fun swipeLeftAction(state: AnchoredDraggableState<SwipeState>) = delayedSwipeResetOne(state)

/**
 * Runs when a card settles at Right.
 */
private suspend fun swipeRightAction(state: AnchoredDraggableState<SwipeState>) = delayedSwipeResetTwo(state)

/**
 * Runs when a card that is not centered is tapped.
 */
private suspend fun cardClickRecovery(state: AnchoredDraggableState<SwipeState>) = swipeResetOne(state)

/** Badge text of an order's printed flag. */
@Composable
fun PrintedLabel(order: OrdersItem) {
    // Only 1 reads as printed. 0, null or any other value shows "Not printed".
    Text(
        text = if (order.isPrinted == 1) "Printed" else "Not printed",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall,
        color = Color.Black
    )
}

/** The table's orders as receipt lines in the print preview. */
@Composable
fun QuickReceiptItems(orderItems: List<OrdersItem>, order: TableDetailsData) {
    // Lines sit 4dp apart inside a 12dp pad.
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // One line per order: its number (0 when null) and its raw total string.
        orderItems.forEach { item ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Formatted through the order_number_table resource.
                Text(stringResource(R.string.order_number_table, item.orderNumber ?: 0), style = MaterialTheme.typography.bodyMedium)
                // Raw total string, with no toAmount formatting.
                Text("₹${item.total}", style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The sum counts null or unparsable totals as 0. Example: "120.00", "80.5" and "n/a" give
        // 200.5, shown as 200.50.
        val total = orderItems.sumOf { it.total?.toDoubleOrNull() ?: 0.0 }
        // Total row below the per-order lines.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Bold label, matching the bold amount.
            Text(stringResource(R.string.total_amount), fontWeight = FontWeight.Bold)
            // Only the sum is passed through toAmount.
            Text("₹${total.toAmount()}", fontWeight = FontWeight.Bold)
        }
    }
}

/** A table's open orders with totals: pay, delete items, change delivery status and print. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableOrderDetails(
    tableNumber: String,
    onNavigateBack: () -> Unit,
    viewModel: TableListDetailsViewModel,
    navController: NavHostController,
    onNavigateToOrderDetails: (Int) -> Unit
) {
    // Context used for toasts and for resolving string resources inside effects.
    val context = LocalContext.current
    // Delegated state, so each read in composition follows the latest value.
    val state by viewModel.state.collectAsState()
    // Collected so the printer check sees the live connection state.
    viewModel.printerConnectionState.collectAsState()
    // Set when the print icon is tapped. Every dialog exit clears it, so a dialog shows only after
    // a fresh request.
    val printRequested = remember { mutableStateOf(false) }

    // Loads on first composition, and again whenever tableNumber changes.
    LaunchedEffect(tableNumber) {
        // The load event carries the table number shown in the title.
        viewModel.onEvent(TableDetailsEvent.LoadDetails(tableNumber))
    }

    // Collects for as long as this screen is composed. Only ShowToast is handled; other events are
    // ignored.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            if (event is UiEvent.ShowToast) {
                // The message is a resource id, resolved through the context.
                Toast.makeText(context, context.getString(event.messageRes), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Paying or deleting replaces the loaded table, so it is loaded again.
    LaunchedEffect(state.isPaid, state.isDeleted) {
        // The toast is only for paid; a delete reloads without one.
        if (state.isPaid) {
            // Shows the order_payment_paid message as a short toast.
            Toast.makeText(context, context.getString(R.string.order_payment_paid), Toast.LENGTH_SHORT).show()
        }
        // The effect runs only when either flag changes. A flag that stays true does not cause
        // further reloads.
        if (state.isPaid || state.isDeleted) {
            // Reloads the same table after a payment or delete.
            viewModel.onEvent(TableDetailsEvent.LoadDetails(tableNumber))
        }
    }

    // Keyed on the message, so the same text twice in a row shows only once. A null message shows
    // nothing.
    LaunchedEffect(state.message) {
        // Toasts the message once per change.
        state.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    // The top bar holds the back button and a print icon. Tapping the icon sets printRequested
    // before CheckPrinterConnection, so the result of the check finds the request already pending.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Table $tableNumber") },
                navigationIcon = { TableListBackButton(onNavigateBack) },
                actions = {
                    IconButton(onClick = {
                        printRequested.value = true
                        viewModel.onEvent(TableDetailsEvent.CheckPrinterConnection)
                    }) {
                        // The print icon's description is the print_receipt string, for screen
                        // readers.
                        Icon(Icons.Default.Print, contentDescription = stringResource(R.string.print_receipt))
                    }
                }
            )
        }
    ) { padding ->
        TableOrderDetailsContent(
            state = state,
            modifier = Modifier.fillMaxSize().padding(padding),
            viewModel = viewModel,
            tableNumber = tableNumber,
            onOrderClick = onNavigateToOrderDetails,
            onPrintClick = { orderId -> viewModel.enableCustomerPrintAndPrint(true, false, orderId) }
        )
    }

    // Copied into a local so the null check covers the value passed to the dialog.
    val data = state.data
    // The preview needs a pending request, printReady and loaded data. Until the check reports
    // printReady or printerNotConnected, neither dialog shows but the request stays set, so the
    // matching dialog appears when the result arrives.
    if (printRequested.value && state.printReady && data != null) {
        // onPrint clears the request before dispatching PrintReceipt. Cancel only clears it.
        QuickReceiptPreviewDialog(
            order = data,
            orderItems = state.tableOrders,
            onPrint = {
                printRequested.value = false
                viewModel.onEvent(TableDetailsEvent.PrintReceipt)
            },
            onDismiss = { printRequested.value = false }
        )
    } else if (printRequested.value && state.printerNotConnected) {
        // Connect clears the request, then opens printer settings. Returning does not reopen the
        // preview until the icon is tapped again.
        AlertDialog(
            onDismissRequest = { printRequested.value = false },
            title = { Text("Printer not connected") },
            text = { Text("Connect a printer to print the table receipt.") },
            confirmButton = {
                Button(onClick = {
                    printRequested.value = false
                    navController.navigate(Screen.PrinterSettings.route)
                }) { Text(stringResource(R.string.connect)) }
            },
            dismissButton = {
                TextButton(onClick = { printRequested.value = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}
