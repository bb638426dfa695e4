package com.lorbero.orders.presentation.tableList

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Money
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.lorbero.orders.R
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.OrdersItem
import com.lorbero.orders.presentation.orders.CompactOrderStatusChip
import com.lorbero.orders.presentation.orders.DeliveryStatusButton
import com.lorbero.orders.presentation.orders.ModernOrderItemCard
import com.lorbero.orders.presentation.orders.SwipeState
import com.lorbero.orders.presentation.orders.getPaymentMethodName
import com.lorbero.orders.util.OrderStatusUtils
import kotlinx.coroutines.launch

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
    // Held with `remember`, so this survives recomposition but not a configuration change.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Stays null until an item card is clicked; the dialog is shown only while this is non-null.
    val selectedItem = remember { mutableStateOf<OrderItem?>(null) }

    // --- Constants for Swipe Thresholds ---
    val THRESHOLD_RATIO = 0.5f
    // A fling faster than 100.dp per second settles on the next anchor even below the positional
    // threshold.
    val VELOCITY_RATIO = 100.dp

    // Used to turn the dp distances and the velocity threshold into pixels, the unit the anchors
    // and offset use.
    val density = LocalDensity.current

    // scope for the main screen
    val mainScreenCoroutineScope = rememberCoroutineScope()

    // A right swipe uncovers the left action row, which holds the single print button.
    val SWIPE_RIGHT_DISTANCE = 80.dp // Distance to swipe right
    // A left swipe uncovers the right row, which can hold two status buttons, so the distance is
    // doubled.
    val SWIPE_LEFT_DISTANCE = 160.dp // Distance to swipe left
// Convert dp to pixels for the anchors
    val SWIPE_LEFT_DISTANCE_PX = with(density) { SWIPE_LEFT_DISTANCE.toPx() }
    // At density 2.75, 80.dp is 220 px and 160.dp is 440 px.
    val SWIPE_RIGHT_DISTANCE_PX = with(density) { SWIPE_RIGHT_DISTANCE.toPx() }

    // Lowercased so any casing of "cancelled" disables swiping. A null order or null status leaves
    // swiping enabled.
    val PAYMENT_STATUS = order?.paymentStatus?.lowercase()
    val swipeEnabled = PAYMENT_STATUS != "cancelled"

    // Define the anchors using the calculated pixel values.
    val anchors = DraggableAnchors {
        (SwipeState.Left at -SWIPE_LEFT_DISTANCE_PX)
        (SwipeState.Center at 0f)
        (SwipeState.Right at SWIPE_RIGHT_DISTANCE_PX)
    }

    // The state is keyed on `anchors`, so whenever the key compares unequal a fresh state is built
    // and the card starts again at Center, dropping any swipe in progress.
    val swipeState =
        remember(anchors) {
            // A settle needs half the distance to the next anchor. Toward Right (80.dp) that is
            // 40.dp of drag; toward Left (160.dp) it is 80.dp.
            AnchoredDraggableState(
                initialValue = SwipeState.Center,
                anchors = anchors,
                positionalThreshold = { distance: Float -> distance * THRESHOLD_RATIO },
                velocityThreshold = { with(density) { VELOCITY_RATIO.toPx() } },
                animationSpec = tween(300),
                decayAnimationSpec = exponentialDecay()
            )
        }

    // Listen to swipe state and take action
    LaunchedEffect(swipeState.currentValue, swipeEnabled) {
        // The actions run in the outer screen scope, not the effect's own scope. The effect
        // restarts whenever `currentValue` changes, and work launched from its own scope would be
        // cancelled by the very state change it causes.
        if (swipeEnabled) {
            when (swipeState.currentValue) {
                // Both swiped positions hand off to their action; Center needs nothing.
                SwipeState.Left ->
                    mainScreenCoroutineScope.launch {
                        swipeLeftAction(swipeState)
                    }

                SwipeState.Center -> {}
                SwipeState.Right -> {
                    mainScreenCoroutineScope.launch {
                        swipeRightAction(swipeState)
                    }
                }
            }
        } else {
            // If swipe just got disabled and card is in a swiped position, reset it
            if (swipeState.currentValue != SwipeState.Center) {
                // This runs in the effect scope, so if swiping is enabled again before the
                // animation ends, the reset is cancelled.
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
            // Sits at the left edge, under the area the card uncovers when it slides right.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                    ),
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {


                // Passes the fixed string "customer" to `onCustomerSelect`.
                DeliveryStatusButton(
                    text = stringResource(R.string.print),
                    color = Color(0xFF4CAF50),
                    onClick = {
                        onCustomerSelect("customer")
                    }
                )
            }
            // Full width with End arrangement pushes the buttons to the right edge, under the area
            // uncovered by a left swipe.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Swiping left exposes these buttons. Each status (0, 1, 2) offers the two
                // statuses other than itself. Any other value, or a null order, shows no buttons.
                when (order?.status) {

                    // The status change is reported first, then the card is sent through the
                    // left-swipe action.
                    0 -> {
                        DeliveryStatusButton(
                            text = stringResource(R.string.processed),
                            color = Color(0xFFFFC107), // Amber - moving to processing
                            onClick = {
                                onStatusChange(1)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )

                        DeliveryStatusButton(
                            text = stringResource(R.string.delivered),
                            color = Color(0xFF4CAF50),
                            onClick = {
                                onStatusChange(2)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                    }

                    // Processing can go back to pending or forward to delivered.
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
                        DeliveryStatusButton(
                            text = stringResource(R.string.delivered),
                            color = Color(0xFF4CAF50),
                            onClick = {
                                onStatusChange(2)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
                    }

                    // Delivered can go back to pending or to processed.
                    2 -> {
                        DeliveryStatusButton(
                            text = stringResource(R.string.pending),
                            color = Color(0xFF9E9E9E), // Grey
                            onClick = {
                                onStatusChange(0)
                                mainScreenCoroutineScope.launch { swipeLeftAction(swipeState) }
                            }
                        )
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
                    // A tap opens the order only when the card is centred. A tap on a swiped card
                    // runs the recovery instead of `onClick`.
                    onClick()
                } else {
                    // Launched in the screen scope because an `onClick` lambda cannot suspend.
                    mainScreenCoroutineScope.launch {
                        cardClickRecovery(swipeState)
                    }
                }
            },

            modifier = Modifier
                .fillMaxWidth()

                .offset {
                    // The offset is clamped to the anchor range so an overshoot or fling never
                    // slides the card past the revealed buttons. At density 2.0 the range is
                    // -320..160 px.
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
                        // Decorative icon; the order number text beside it carries the meaning,
                        // hence no content description.
                        Icon(
                            imageVector = Icons.Default.Receipt,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // A null order or order number shows as 0.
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

                Spacer(Modifier.height(12.dp))

                // ============ CUSTOMER SECTION ============
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Customer Name
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.Person,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Falls back to "Guest" when the order or its name is null.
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
                            // Reached only for a non-null, non-empty mobile, which is what lets
                            // `order.mobile` below be used without a null check.
                            Spacer(Modifier.height(2.dp))
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Phone,
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.width(4.dp))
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
                        Text(
                            text = "₹${order?.subtotal}",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // A null order or timestamp becomes the text "null" through `toString()`.
                        Text(
                            text = order?.createdAt.toString(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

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
                        // `ptype` comes from `toString()`, so a null method becomes "null" and,
                        // like any unknown value, gets the generic Payment icon. Matching ignores
                        // case.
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
                        Text(
                            text = getPaymentMethodName(order?.paymentMethod),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )

                        // Parcel/Takeaway Badge
                        if (order?.isParcel == 1) {
                            Surface(
                                modifier = Modifier.padding(start = 4.dp),
                                shape = RoundedCornerShape(8.dp),
                                color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.1f)
                            ) {

                            }
                        }
                        // The badge shows only when `isPrinted` is exactly 0. A null order or null
                        // flag shows nothing, since null != 0.
                        if (order?.isPrinted==0) {
                            Surface(
                                modifier = Modifier.padding(start = 4.dp),
                                shape = RoundedCornerShape(8.dp),
                                color = Color(0xFFC2F50B)
                            ) {

                               PrintedLabel(order)

                            }
                        }

                    }


                    // Right: Order Status Badge
                    Spacer(Modifier.weight(1f))


                    // A null label arrives here as the text "null", because `toString()` is
                    // applied before the lookup.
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
                        // Null entries in `items` are skipped. Clicking a card stores that item
                        // and then opens the delete dialog.
                        ModernOrderItemCard(item) {
                            selectedItem.value = item
                            showDeleteDialog.value = true
                        }
                    }
                }


            }

        }

        // Both the flag and the selected item must be set. Every exit path (dismiss, Delete,
        // Cancel) clears both together.
        if (showDeleteDialog.value && selectedItem.value != null) {
            // The item to delete is the one stored when its card was clicked. It is read when
            // Delete is pressed, not when the dialog opened.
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
