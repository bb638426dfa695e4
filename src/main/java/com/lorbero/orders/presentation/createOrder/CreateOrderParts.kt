package com.lorbero.orders.presentation.createOrder

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R
import com.lorbero.orders.data.model.TablesItem
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Category

private fun money(value: Double) = "₹" + String.format("%.2f", value)

@Composable
fun BackNavigationIcon(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}

/**
 * One chip per category name of the loaded items; picking one filters the item list.
 */
@Composable
fun CategoryHeader(model: CreateOrderViewModel, selectedCategory: MutableState<String>) {
    LazyRow(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(model.categories) { category ->
            FilterChip(
                selected = selectedCategory.value == category,
                onClick = { model.selectCategory(category) },
                label = { Text(category) }
            )
        }
    }
}

@Composable
fun CartItemsHeader(items: SnapshotStateList<CreateOrderDataTags>) {
    Text(
        "Items (${items.size})",
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun EmptyCategoryText() {
    Text(
        "No items in this category",
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * A menu item. A tap adds a plain item to the cart; a customizable item first asks for its tags
 * and quantity.
 */
@Composable
fun CartItemRow(item: CreateOrderDataTags, model: CreateOrderViewModel) {
    var showCustomization by remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clickable {
                if (item.customizable) showCustomization = true else model.addToCart(item)
            },
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(item.name, fontWeight = FontWeight.Bold)
                Text(item.category, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (item.customizable) Text("Customizable", style = MaterialTheme.typography.bodySmall)
            }
            Text(money(item.price), color = MaterialTheme.colorScheme.primary)
            Icon(Icons.Default.Add, contentDescription = "Add ${item.name}", modifier = Modifier.padding(start = 8.dp))
        }
    }
    if (showCustomization) {
        ItemCustomizationDialog(
            item = item,
            onDismiss = { showCustomization = false },
            onAdd = { tags, quantity -> model.addCustomizableItemToCart(item, tags, quantity) }
        )
    }
}

@Composable
fun InfoCard() {
    Card(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Info, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Tap an item to add it to the cart. Customizable items ask for their options.")
        }
    }
}

/**
 * Units and subtotal of the cart; the button opens the checkout dialog.
 */
@Composable
fun BottomCartBar(showDialog: MutableState<Boolean>, cart: List<CreateOrderDataTags>, model: CreateOrderViewModel) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.primaryContainer,
        shadowElevation = 8.dp
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.ShoppingCart, contentDescription = null)
            Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
                Text("${cart.sumOf { it.quantity }} items", fontWeight = FontWeight.Bold)
                Text(money(model.calculateTotal()))
            }
            Button(onClick = { showDialog.value = true }) { Text("View Cart") }
        }
    }
}

/**
 * The checkout form: CreateOrderContent over a full-size surface, fed with the current values.
 */
@Composable
fun CheckoutDialogContent(
    scrollState: ScrollState,
    cart: List<CreateOrderDataTags>,
    showDialog: MutableState<Boolean>,
    model: CreateOrderViewModel,
    settingSummary: SettingSummary,
    coupon: MutableState<String>,
    couponApplied: Boolean,
    couponError: String?,
    customerName: MutableState<String>,
    whatsappNumber: MutableState<String>,
    tables: List<TablesItem>,
    table: MutableState<String>,
    focusManager: FocusManager,
    paymentMethod: MutableState<String>,
    isParcel: MutableState<Boolean>,
    notes: MutableState<String>
) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        CreateOrderContent(
            scrollState,
            rememberUpdatedState(cart),
            showDialog,
            model,
            rememberUpdatedState(settingSummary),
            coupon,
            rememberUpdatedState(couponApplied),
            rememberUpdatedState(couponError),
            customerName,
            whatsappNumber,
            rememberUpdatedState(tables),
            table,
            focusManager,
            paymentMethod,
            isParcel,
            notes
        ).Content()
    }
}

/**
 * Tag choice (one, or several when isMultiple) and quantity. At least one tag must be chosen.
 */
@Composable
fun ItemCustomizationContent(
    item: CreateOrderDataTags,
    isMultiple: Boolean?,
    onDismiss: () -> Unit,
    selectedTags: MutableState<List<TagsItem>>,
    showError: MutableState<Boolean>,
    quantity: MutableState<Int>,
    onAdd: (List<TagsItem>, Int) -> Unit
) {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(item.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(if (isMultiple == true) "Choose options" else "Choose one option", style = MaterialTheme.typography.bodyMedium)
        item.tags.orEmpty().forEach { tag ->
            val selected = tag in selectedTags.value
            val toggle = {
                selectedTags.value = when {
                    isMultiple == true && selected -> selectedTags.value - tag
                    isMultiple == true -> selectedTags.value + tag
                    else -> listOf(tag)
                }
                showError.value = false
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = toggle),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isMultiple == true) {
                    Checkbox(checked = selected, onCheckedChange = { toggle() })
                } else {
                    RadioButton(selected = selected, onClick = toggle)
                }
                Text(tag.name ?: "", modifier = Modifier.weight(1f))
                Text("+₹${tag.price ?: "0"}")
            }
        }
        if (showError.value) {
            Text("Please select an option", color = MaterialTheme.colorScheme.error)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Quantity", modifier = Modifier.weight(1f))
            IconButton(onClick = { if (quantity.value > 1) quantity.value-- }) {
                Icon(Icons.Default.Remove, contentDescription = "Decrease quantity")
            }
            Text(quantity.value.toString())
            IconButton(onClick = { quantity.value++ }) {
                Icon(Icons.Default.Add, contentDescription = "Increase quantity")
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            Button(onClick = {
                if (selectedTags.value.isEmpty()) {
                    showError.value = true
                } else {
                    onAdd(selectedTags.value, quantity.value)
                    onDismiss()
                }
            }) { Text("Add to Cart") }
        }
    }
}

/**
 * A cart line in the checkout: name, chosen tags, line total and quantity buttons addressed by the
 * line's index.
 */
@Composable
fun CartItemContent(item: CreateOrderDataTags, vm: CreateOrderViewModel, index: Int) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(item.name, fontWeight = FontWeight.Bold)
            if (item.selectedTags.isNotEmpty()) {
                Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
                    CreateOrderTagsText(item.selectedTags.joinToString { it.name ?: "" })
                }
            }
            Text(money(item.price * item.quantity), color = MaterialTheme.colorScheme.primary)
        }
        IconButton(onClick = { vm.removeFromCart(index) }) { Icon(Icons.Default.Remove, contentDescription = "Decrease") }
        Text(item.quantity.toString())
        IconButton(onClick = { vm.increaseCartItemQuantity(index) }) { Icon(Icons.Default.Add, contentDescription = "Increase") }
        IconButton(onClick = { vm.deleteFromCart(index) }) {
            Icon(Icons.Default.Delete, contentDescription = "Remove", tint = MaterialTheme.colorScheme.error)
        }
    }
}

@Composable
fun SettingSummaryContent(settingSummary: State<SettingSummary>) {
    val summary = settingSummary.value
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        SummaryLine(stringResource(R.string.subtotal), money(summary.subtotal))
        if (summary.discountAmount > 0) SummaryLine(stringResource(R.string.discount_amount), "-" + money(summary.discountAmount))
        if (summary.gstAmount > 0) SummaryLine(stringResource(R.string.gst) + " (${summary.gstPercentage}%)", money(summary.gstAmount))
        if (summary.roundOff != 0.0) SummaryLine(stringResource(R.string.round_off), money(summary.roundOff))
        SummaryLine(stringResource(R.string.total), money(summary.total), bold = true)
    }
}

@Composable
private fun SummaryLine(label: String, value: String, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        Text(value, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}

@Composable
fun WhatsappIcon() {
    Icon(Icons.Default.Chat, contentDescription = "WhatsApp", tint = Color(0xFF25D366))
}

/**
 * Title, a clear-cart button while the cart has items, and one tab per category name.
 */
@Composable
fun ProductCategoryHeaderWithTabRow(
    hasItems: Boolean,
    onClearCart: () -> Unit,
    onTabChanged: (Category) -> Unit,
    model: CreateOrderViewModel = hiltViewModel()
) {
    val selectedIndex = model.categories.indexOf(model.selectedCategory.value).coerceAtLeast(0)
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Products", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        if (hasItems) TextButton(onClick = onClearCart) { Text("Clear cart") }
    }
    ScrollableTabRow(selectedTabIndex = selectedIndex) {
        model.categories.forEachIndexed { index, name ->
            Tab(selected = index == selectedIndex, onClick = { onTabChanged(Category(index, name)) }, text = { Text(name) })
        }
    }
}

/**
 * The items of the active category, two per row, with their quantity in the cart.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CreateOrderProductGrid(
    onClick: (CreateOrderDataTags) -> Unit,
    onLongPress: (CreateOrderDataTags) -> Unit,
    model: CreateOrderViewModel = hiltViewModel()
) {
    val cart by model.cart.collectAsState()
    model.items.chunked(2).forEach { row ->
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            row.forEach { product ->
                val inCart = cart.filter { it.uniqueId == product.uniqueId }.sumOf { it.quantity }
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .combinedClickable(onClick = { onClick(product) }, onLongClick = { onLongPress(product) })
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(product.name, fontWeight = FontWeight.Bold)
                        Text(money(product.price))
                        if (inCart > 0) Text("× $inCart", color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
            if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Units and subtotal of the cart; the delete icon reports 0 to onPressQuantityIcon.
 */
@Composable
fun CreateOrderFooter(cart: List<CreateOrderDataTags>, onSaveOrder: () -> Unit, onPressQuantityIcon: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { onPressQuantityIcon(0) }) { Icon(Icons.Default.Delete, contentDescription = "Clear cart") }
        Text(
            "${cart.sumOf { it.quantity }} items · ${money(cart.sumOf { it.price * it.quantity })}",
            modifier = Modifier.weight(1f)
        )
        OutlinedButton(onClick = onSaveOrder, enabled = cart.isNotEmpty()) { Text("Save Order") }
    }
}

/**
 * Lines and units in the cart.
 */
@Composable
fun StatisticsFooterRow(modifier: Modifier = Modifier, model: CreateOrderViewModel = hiltViewModel()) {
    val cart by model.cart.collectAsState()
    Row(modifier = modifier.padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("Lines: ${cart.size}")
        Text("Units: ${cart.sumOf { it.quantity }}")
    }
}

fun Color.isDarkColor(): Boolean = luminance() < 0.5f
