/*
 * Builds the order-creation screen in Compose: it loads items, categories and store tables when it
 * first composes, lists the model's items, and slides a cart bar over the bottom whenever the cart
 * is not empty. The checkout form's fields are held as remembered state holders in CreateOrder and
 * handed to CheckoutDialogContent, so values typed there are kept when the full-screen dialog is
 * closed and reopened. An OrderSuccess event from the model's uiEvent flow opens a print choice,
 * which calls the model with a pair of customer-receipt and KOT flags. The same file also provides
 * an item customization dialog, a coupon entry field and a table picker.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Discount
import androidx.compose.material.icons.filled.TableRestaurant
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorbero.orders.data.model.TablesItem
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.presentation.items.ItemsEvent
import com.lorbero.orders.presentation.tableList.TableViewModel
import com.lorbero.orders.util.PrintOptionDialog

/**
 * The screen's own flags, such as showDialog and showPrintSelectDialog, are remembered without
 * keys. They reset only when CreateOrder leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateOrder(
    onNavigateBack: () -> Unit,
    model: CreateOrderViewModel = hiltViewModel()
) {

    val selectedCategory = model.selectedCategory
    val itemsViewModel = model.items
    // The collected cart controls two things: the list's bottom padding and whether the bottom
    // cart bar is visible.
    val cart by model.cart.collectAsState()
    // The MutableState object itself is passed down, not its value. BottomCartBar and
    // CheckoutDialogContent can therefore open or close the dialog by writing to it.
    val showDialog = remember { mutableStateOf(false) }
    // These holders are remembered here, outside the `if (showDialog.value)` block. Because of
    // that, the form contents stay in place while the dialog is hidden.
    var customerName = remember { mutableStateOf("") }
    var whatsappNumber = remember { mutableStateOf("") }
    var table = remember { mutableStateOf("") }
    var isParcel = remember { mutableStateOf(false) }
    var notes = remember { mutableStateOf("") }
    // Checkout starts with "cash" selected until the user picks another payment method.
    var paymentMethod = remember { mutableStateOf("cash") }
    var coupon = remember { mutableStateOf("") }
    val couponError by model.couponError.collectAsState()
    val couponApplied by model.couponApplied.collectAsState()
    val settingSummary by model.settingSummary.collectAsState()

    // Only an OrderSuccess event sets this to true, and the dialog's onDismiss sets it back to
    // false.
    var showPrintSelectDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // The view model store owner is the activity, so this TableViewModel is scoped to the activity
    // rather than to this screen. The cast throws ClassCastException if the local context is not a
    // ComponentActivity.
    val tablesViewModel: TableViewModel = viewModel(viewModelStoreOwner = context as ComponentActivity)
    val tables by tablesViewModel.tables.collectAsState()

    // With the Unit key, these loads run once each time the screen enters composition, and they
    // run again if it leaves and comes back.
    LaunchedEffect(Unit) {
        model.onEvent(ItemsEvent.LoadItems)
        model.onEvent(ItemsEvent.LoadCategories)
        tablesViewModel.loadStoreTable()
    }
    LaunchedEffect(Unit) {
        // Collection lasts as long as this screen stays in composition. OrderError is received
        // but does nothing here; a placed order opens the print choice.
        model.uiEvent.collect { event ->
            when (event) {
                is OrderUiEvent.OrderError -> {

                }

                is OrderUiEvent.OrderSuccess -> {
                    showPrintSelectDialog = true
                }
            }

        }
    }
    // The callbacks pass (customer receipt, KOT) flags: customer only is (true, false), KOT only
    // is (false, true) and both is (true, true).
    PrintOptionDialog(
        show = showPrintSelectDialog,
        onDismiss = { showPrintSelectDialog = false },
        printCustomerReceipt = {
            model.enableCustomerPrintAndPrint(
                true,
                false
            )
        }, printKot = {
            model.enableCustomerPrintAndPrint(false,
                true)
        }, printBoth = {
            model.enableCustomerPrintAndPrint(true, true)
        }
    )
    // ─── Main Scaffold ─────────────────────────────────────────────
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create Order", style = MaterialTheme.typography.titleLarge) },
                navigationIcon = { BackNavigationIcon(onNavigateBack) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                ),
                windowInsets = WindowInsets(0, 0, 0, 0)
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize()) {


            // ── Main Content ─────────────────────
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(bottom = if (cart.isNotEmpty()) 80.dp else 0.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The list order is fixed: category header, items header, an empty-state text only
                // when there are no items, one row per item, then the info card.
                item { CategoryHeader(model, selectedCategory) }
                item { CartItemsHeader(itemsViewModel) }
                if (itemsViewModel.isEmpty()) {
                    item { EmptyCategoryText() }
                }
                // When the cart is not empty, the 80.dp bottom padding above keeps the overlaid
                // cart bar from covering the last rows.
                items(itemsViewModel) { cartItem -> CartItemRow(cartItem, model) }
                item { InfoCard() }
            }

            // ── Bottom Cart Bar (overlaying content) ────────
            AnimatedVisibility(
                visible = cart.isNotEmpty(),
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically { it } + fadeIn(),
                exit = slideOutVertically { it } + fadeOut()
            ) {
                // The bar gets the showDialog holder so it can open the checkout dialog.
                BottomCartBar(
                    showDialog = showDialog,
                    cart = cart,
                    model = model
                )
            }

        }

        // ── Full-screen checkout dialog ─────────────────
        if (showDialog.value) {
            // These are created inside the conditional, so the scroll state is forgotten whenever
            // the dialog closes. Each time it reopens, it starts scrolled to the top.
            val focusManager = LocalFocusManager.current
            val scrollState = rememberScrollState()

            // Setting usePlatformDefaultWidth to false lets the dialog content use the full window
            // width. Dismissing it only clears showDialog and leaves the form state as it is.
            Dialog(
                onDismissRequest = { showDialog.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // All form holders are passed as MutableState so that CheckoutDialogContent reads
                // and writes the state owned by CreateOrder.
                CheckoutDialogContent(
                    scrollState = scrollState,
                    cart = cart,
                    showDialog = showDialog,
                    model = model,
                    settingSummary = settingSummary,
                    coupon = coupon,
                    couponApplied = couponApplied,
                    couponError = couponError,
                    customerName = customerName,
                    whatsappNumber = whatsappNumber,
                    tables = tables,
                    table = table,
                    focusManager = focusManager,
                    paymentMethod = paymentMethod,
                    isParcel = isParcel,
                    notes = notes
                )
            }
        }
    }

}

/**
 * Tag choices, quantity and the error flag live only inside this dialog, and they reset each time
 * it enters composition. The dialog passes them, with item.chooseMultiple, to
 * ItemCustomizationContent, which finishes through onAdd(tags, quantity) or onDismiss.
 */
@Composable
fun ItemCustomizationDialog(
    item: CreateOrderDataTags,
    onDismiss: () -> Unit,
    onAdd: (List<TagsItem>, Int) -> Unit
) {

    val showError = remember { mutableStateOf(false) }
    // The quantity starts at 1 for each new dialog.
    val quantity = remember { mutableStateOf(1) }
    val isMultiple = item.chooseMultiple

    val selectedTags = remember {
        mutableStateOf<List<TagsItem>>(emptyList())
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Card (
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            elevation = CardDefaults.cardElevation(8.dp)
        ) {
            ItemCustomizationContent(
                item,
                isMultiple,
                onDismiss,
                selectedTags,
                showError,
                quantity,
                onAdd
            )

        }
    }

}

/**
 * This field is stateless, and the caller owns the coupon text and the applied and error state.
 * Input is uppercased and stripped of spaces before onCouponChange, so typing "save 10" reports
 * "SAVE10". Once a coupon is applied, the field is disabled and edits are ignored.
 */
@Composable
fun CouponCodeField(
    coupon: String,
    isApplied: Boolean,
    error: String?,
    onCouponChange: (String) -> Unit,
    onApplyClick: () -> Unit,
    onRemoveClick: () -> Unit
) {
    OutlinedTextField(
        value = coupon,
        onValueChange = {
            if (!isApplied) onCouponChange(it.uppercase().replace(" ", ""))
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !isApplied,
        readOnly = false,
        label = { Text("Coupon Code") },
        leadingIcon = { Icon(Icons.Default.Discount, "Discount") },
        trailingIcon = {
            if (coupon.isNotEmpty()) {
                // The trailing action shows only when text is present. It is APPLY before a coupon
                // is applied and a remove icon after, and neither shows for empty text.
                if (!isApplied) {
                    TextButton(onClick = onApplyClick) { Text("APPLY") }
                } else {
                    IconButton(onClick = onRemoveClick) {
                        Icon(Icons.Default.Close, "Remove")
                    }
                }
            }
        },
        isError = error != null,
        singleLine = true,
        shape = RoundedCornerShape(12.dp)
    )
    // A non-null error both outlines the field as an error and prints the message below it. A null
    // error shows neither.
    if (error != null) {
        Text(
            text = error,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
    }
}


// ─── Checkout Panel ────────────────────────────────────────────
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableDropdown(
    tables: List<TablesItem>,
    selectedTable: String,
    onTableSelected: (String) -> Unit
) {
    // The dropdown shows the selected table's name as it is and reports a pick as table.name.
    // Tables that share a name cannot be told apart.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded }
    ) {
        // menuAnchor ties the menu's position and the tap-to-toggle behaviour to this field.
        // onValueChange does nothing because the field is read-only.
        OutlinedTextField(
            value = selectedTable,
            onValueChange = {},
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
            readOnly = true,
            label = { Text("Table") },
            leadingIcon = { Icon(Icons.Default.TableRestaurant, "Table") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded)
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        // The menu closes either on an outside dismiss or right after an item is chosen. If the
        // tables list is empty, it opens with no entries.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            tables.forEach { table ->
                DropdownMenuItem(
                    text = { Text(table.name) },
                    onClick = {
                        onTableSelected(table.name)
                        expanded = false
                    }
                )
            }
        }
    }
}
