/*
 * Builds the order-creation sheet in Compose as three stacked areas: a header with the cart's item
 * count and a close button, a scrollable form, and a fixed footer with the totals card and the
 * place-order button. The form covers cart item cards, a coupon field, customer name and WhatsApp
 * number, an optional table picker, payment method chips, a parcel toggle and notes. Every value
 * the form shows or edits lives in a State or MutableState holder passed into the constructor, so
 * the caller owns and keeps that data. Coupon actions and order submission go through
 * CreateOrderViewModel, and both the close button and a successful submit dismiss the sheet by
 * setting showDialog to false.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorbero.orders.R
import com.lorbero.orders.data.model.TablesItem

/**
 * Holds no state of its own: each constructor parameter is a holder shared with the caller, so
 * writes made here, such as typing a name or choosing a payment chip, are visible to the caller
 * and survive this object being recreated. Reading a holder's value inside Content subscribes that
 * part of the UI to recomposition when the value changes.
 */
class CreateOrderContent(
    private val scroll: ScrollState,
    private val cart: State<List<CreateOrderDataTags>>,
    private val showDialog: MutableState<Boolean>,
    private val createOrderViewModel: CreateOrderViewModel,
    private val settingSummary: State<SettingSummary>,
    private val coupon: MutableState<String>,
    private val isCouponApplied: State<Boolean>,
    private val couponError: State<String?>,
    private val customerName: MutableState<String>,
    private val whatsapp: MutableState<String>,
    private val tables: State<List<TablesItem>>,
    private val table: MutableState<String>,
    private val focus: FocusManager,
    private val paymentMethod: MutableState<String>,
    private val isParcel: MutableState<Boolean>,
    private val notes: MutableState<String>,
) {
    /**
     * Must be called from a composable context, since it emits UI and reads string resources. It
     * reads the cart, coupon and customer holders directly, so any change to them recomposes the
     * matching parts.
     */
    @Composable
    fun Content() {
        // The outer column fills the available space. Only the middle column has weight(1f), so
        // the header and footer keep their natural heights and the form scrolls in the space left
        // between them.
        Column(modifier = Modifier
            .fillMaxSize()){
            // ──────────────────────── Header ────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The content description is null, so accessibility services skip this icon as
                    // decorative; the title text beside it carries the meaning.
                    Icon(
                        Icons.Default.ShoppingCart,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Column {
                        Text(
                            stringResource(R.string.your_order),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The count sums each entry's quantity instead of counting entries. For
                        // example, two entries with quantities 2 and 3 show "5 items", and an
                        // empty cart shows "0 items".
                        Text(
                            "${cart.value.sumOf { it.quantity }} items",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp
                        )
                    }
                }
                // Closing only flips the shared dialog flag. The caller owns the name, number,
                // notes and other holders, so their values are still there if the sheet is shown
                // again.
                IconButton(onClick = { showDialog.value = false }) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "Close",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            HorizontalDivider()

            // Scroll state comes from the caller, so the scroll position lasts across
            // recompositions of this content. Padding is applied after verticalScroll, so the 20dp
            // inset sits inside the scrolled content and scrolls with it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scroll)
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {

                // ──────────────────────── Cart Section ────────────────────────
                Text(
                    stringResource(R.string.order_items),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // Each cart entry gets its own bordered card. Its position in the list is passed
                // along with the item and the view model. The loop has no keys, so composition
                // follows list order, and removing an entry shifts the indices of every entry
                // after it.
                cart.value.forEachIndexed { index, item ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        ),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        CartItemContent(item, createOrderViewModel, index)
                    }
                }

                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                // Editing the coupon text clears any earlier error at once, so a stale message
                // does not stay on screen while the user types. Apply sends the current text
                // together with the subtotal from the summary holder. Remove empties the local
                // text before the view model is told, so the field is blank again when it
                // recomposes.
                CouponCodeField(
                    coupon = coupon.value,
                    isApplied = isCouponApplied.value,
                    error = couponError.value,
                    onCouponChange = { value ->
                        coupon.value = value
                        createOrderViewModel.clearCouponError()
                    },
                    onApplyClick = {
                        createOrderViewModel.applyCoupon(
                            coupon.value,
                            settingSummary.value.subtotal
                        )
                    },
                    onRemoveClick = {
                        coupon.value = ""
                        createOrderViewModel.removeCoupon()
                    }
                )

                Text(
                    stringResource(R.string.customer_details),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // ──────────────────────── Customer Info ────────────────────────
                OutlinedTextField(
                    value = customerName.value,
                    onValueChange = { customerName.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(
                            stringResource(R.string.customer_name),
                            color = MaterialTheme.colorScheme.primary
                        )
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Default.Person,
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = null
                        )
                    },
                    trailingIcon = { CreateOrderCustomerButton(customerName) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )

                // Changes are accepted only when every character is a digit and the length is at
                // most 10; any other edit is dropped, and the field keeps its previous value. An
                // empty string passes the digit check, so clearing the field works, while pasting
                // "+91 12345" is rejected as a whole.
                OutlinedTextField(
                    value = whatsapp.value,
                    onValueChange = {
                        if (it.all { c -> c.isDigit() } && it.length <= 10)
                            whatsapp.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(
                            stringResource(R.string.whatsapp_number),
                            color = MaterialTheme.colorScheme.primary
                        )
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Default.Phone,
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = null
                        )
                    },
                    trailingIcon = { CreateOrderWhatsappButton(whatsapp) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )

                // The table picker appears only when the summary's tableShow flag is set. When it
                // is hidden, table keeps any value chosen earlier, and that value is still
                // submitted.
                if(settingSummary.value.tableShow)
                TableDropdown(tables = tables.value, selectedTable = table.value, onTableSelected = {
                    table.value = it
                })

                // ──────────────────────── Payment Method ────────────────────────
                Text(
                    stringResource(R.string.payment_method_dot),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )

                // Payment method is stored as the plain strings "cash" or "upi". If the holder
                // starts with any other value, neither chip shows as selected until the user taps
                // one.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping a chip also clears focus, which takes focus off the text fields
                    // above so the keyboard does not stay open over the chips.
                    FilterChip(
                        selected = paymentMethod.value == "cash",
                        onClick = {
                            paymentMethod.value = "cash"
                            focus.clearFocus()
                                  },
                        label = { Text("💵 Cash") },
                        leadingIcon = {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = null
                            )
                        }
                    )
                    FilterChip(
                        selected = paymentMethod.value == "upi",
                        onClick = {
                            paymentMethod.value = "upi"
                            focus.clearFocus()
                                  },
                        label = { Text("📱 UPI") },
                        leadingIcon = {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = null
                            )
                        }
                    )
                }

                // ──────────────────────── Parcel Toggle ────────────────────────
                Card(
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(
                            alpha = 0.5f
                        )
                    )
                ) {
                    // The toggle receives the holder itself rather than its value, so it can write
                    // the parcel flag directly without a callback.
                    ParcelToggle(isParcel)

                }
                // ──────────────────────── Notes ────────────────────────
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                    label = {
                        Text(
                            stringResource(R.string.order_notes_optional),
                            color = MaterialTheme.colorScheme.primary
                        )
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Default.Notes,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    },
                    maxLines = 3,
                    shape = RoundedCornerShape(12.dp)
                )
            }

            // ──────────────────────── Summary + Place Order ────────────────────────
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // The footer sits outside the scrolling column, so this divider, the totals and
                // the button stay visible however far the form is scrolled.
                HorizontalDivider()

                // Total Card
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    // The summary State object is passed whole, so its value is read inside
                    // SettingSummaryContent, and only that content recomposes when the totals
                    // change.
                    SettingSummaryContent(settingSummary)
                }

                // Place Order Button
                val enabled = customerName.value.isNotBlank() && whatsapp.value.isNotBlank()
                // The button is enabled only when both name and number contain a non-whitespace
                // character, so a name of just spaces keeps it disabled. The number's length is
                // not checked here, so any 1 to 10 digits are enough. The click handler repeats
                // the same check before submitting.
                Button(
                    onClick = {
                        if (customerName.value.isNotBlank() && whatsapp.value.isNotBlank()) {
                            // This local shadows the class field of the same name, so from here on
                            // notes means this nullable value. Blank or whitespace-only notes
                            // become null, so "   " is sent as no notes.
                            val notes = if (notes.value.isNotBlank()) notes.value else null
                            // This works the same way as notes: an empty table selection, or one
                            // left over while the picker is hidden but blank, is sent as null
                            // rather than as an empty string.
                            val table = if (table.value.isNotBlank()) table.value else null
                            // Arguments are positional, so this order must match placeOrderApi's
                            // parameters: name, number, payment method, notes, parcel flag, then
                            // table.
                            createOrderViewModel.placeOrderApi(
                                customerName.value,
                                whatsapp.value,
                                paymentMethod.value,
                                notes,
                                isParcel.value,
                                table
                            )
                            // The sheet closes right after the request is handed to the view
                            // model, without waiting for its outcome. The form holders are not
                            // reset here.
                            showDialog.value = false
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    enabled = enabled,
                    shape = RoundedCornerShape(16.dp),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 4.dp,
                        pressedElevation = 8.dp
                    )
                ) {
                    // The label is a localized string resource. The item count in the header, by
                    // contrast, is built from a literal "items".
                    Text(
                        stringResource(R.string.place_order),
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp
                    )
                }
            }
        }
        }
}
