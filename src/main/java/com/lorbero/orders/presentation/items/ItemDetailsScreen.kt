/*
 * Shows one item's details in a scrollable column of cards. The item passed in is drawn at once,
 * and the view model is asked to load that id. When the view model's state holds an item, that
 * copy replaces the passed one in the cards and in the edit button. A load error from state is
 * shown as text under the cards. The card composables below turn the item's nullable fields into
 * display text with fixed fallbacks.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item

/**
 * Shows the item it is given at once and replaces it with the store's copy once that is loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemDetailsScreen(
    item: Item,
    onNavigateBack: () -> Unit,
    onEditItem: (Item) -> Unit,
    viewModel: ItemDetailsViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val hapticFeedback = LocalHapticFeedback.current
    // The loaded item takes precedence; until it arrives, or if it never does, the item passed in
    // is shown.
    val shown = state.item ?: item

    // Keyed on the id, so passing a different Item object with the same id doesn't reload.
    LaunchedEffect(item.id) { viewModel.onEvent(ItemDetailsEvent.LoadItem(item.id)) }

    // The edit button gets the shown item, so once loading has finished it opens the editor with
    // the loaded copy.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Item Details") },
                navigationIcon = { ItemDetailsContentBackButton(hapticFeedback, onNavigateBack) }
            )
        },
        floatingActionButton = { ItemDetailsContentEditFab(hapticFeedback, onEditItem, shown) }
    ) { padding ->
        AnimatedVisibility(visible = true, modifier = Modifier.padding(padding)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ItemDetailsContentCompactHeroCard(shown)
                // The category list is built from the shown item's own category, so it holds zero
                // or one entry.
                ItemDetailsContentCompactInfoCard(shown, listOfNotNull(shown.category))
                ItemDetailsContentCompactContactCard(shown)
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        }
    }
}

/**
 * Name and price in a highlighted card, with the price printed as it is after a rupee sign.
 */
@Composable
fun CompactHeroCard(item: Item) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Fastfood, contentDescription = null, modifier = Modifier.size(48.dp))
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Text(item.name, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text("₹${item.price}", style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

/**
 * Category (looked up by categoryId, else the item's own), stock and options.
 */
@Composable
fun CompactInfoCard(item: Item, categories: List<Category>) {
    // Looks for categoryId in the list first, then uses the item's own category name, then falls
    // back to empty text. With an empty list it goes straight to item.category.
    val categoryName = categories.find { it.id == item.categoryId }?.name ?: item.category?.name ?: ""
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            InfoLine("Category", categoryName)
            // Only an explicit false gives No; a null inStock is shown as Yes.
            InfoLine("In stock", if (item.inStock != false) "Yes" else "No")
            // The stock line appears only when manageStock is true, not when it is null, and a
            // null quantity shows as 0.
            if (item.manageStock == true) InfoLine("Stock", (item.stockQuantity ?: 0).toString())
            InfoLine("Customizable", if (item.customizable) "Yes" else "No")
            // The choose multiple line is shown only for customizable items.
            if (item.customizable) InfoLine("Choose multiple", if (item.chooseMultiple) "Yes" else "No")
        }
    }
}

/**
 * The item's tags with their prices; nothing when it has none.
 */
@Composable
fun CompactContactTagsCard(item: Item) {
    // A null tag list counts as empty, and an empty list returns before any card is drawn.
    val tags = item.tagList.orEmpty()
    if (tags.isEmpty()) return
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Tags", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // A tag without a name gets an empty label, and one without a price shows ₹0.
            tags.forEach { tag -> InfoLine(tag.name ?: "", "₹${tag.price ?: "0"}") }
        }
    }
}

/**
 * The label sits on the left in the muted color, and SpaceBetween pushes the value to the right
 * edge.
 */
@Composable
private fun InfoLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, fontWeight = FontWeight.Medium)
    }
}
