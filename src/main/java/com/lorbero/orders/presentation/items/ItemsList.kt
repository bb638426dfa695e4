/*
 * Draws the items list in one column or in a fixed two-column grid, plus the row of category
 * filter chips. Both layouts take the item list and four callbacks from the caller and keep no
 * state of their own. Each card turns a tap into a call with its own item, so the caller decides
 * what a click, edit, delete or status toggle does. The chip row reports the chosen category id,
 * or null for All, through a single callback.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item

/**
 * One row per item; keys are item ids, so rows keep their state when the list is filtered.
 */
@Composable
fun ItemsList(
    items: List<Item>,
    onItemClick: (Item) -> Unit,
    onEditClick: (Item) -> Unit,
    onDeleteClick: (Item) -> Unit,
    onToggleStatus: (Item) -> Unit
) {
    // Rows are 8dp apart, and the 80dp bottom padding lets the last row scroll up past anything
    // floating over the bottom edge.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        // There is one entry per index up to items.size. ItemsListItemContent gets the whole list
        // and all four callbacks and is invoked with this scope and the index.
        items(
            count = items.size,
            key = ItemsListKeyAt({ it.id }, items),
            contentType = ItemsListContentTypeAt(ItemsListDefaultKey, items)
        ) { index ->
            ItemsListItemContent(items, onItemClick, onEditClick, onDeleteClick, onToggleStatus)(this, index)
        }
    }
}

@Composable
fun ItemsGrid(
    items: List<Item>,
    onItemClick: (Item) -> Unit,
    onEditClick: (Item) -> Unit,
    onDeleteClick: (Item) -> Unit,
    onToggleStatus: (Item) -> Unit
) {
    // Always two columns whatever the screen width, with 8dp gaps both ways and the same 80dp end
    // padding as the list.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        // Item ids must be unique in the list, since lazy layouts reject duplicate keys.
        items(items, key = { it.id }) { item ->
            ItemListCard(
                item = item,
                onItemClick = { onItemClick(item) },
                onEdit = { onEditClick(item) },
                onDelete = { onDeleteClick(item) },
                onToggleStatus = { onToggleStatus(item) }
            )
        }
    }
}

/**
 * Name, category, price and stock of one item; the switch shows inStock (null counts as in stock).
 */
@Composable
fun ItemListCard(
    item: Item,
    onItemClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggleStatus: () -> Unit
) {
    // The whole card opens the item. The switch and icon buttons inside handle their own taps, so
    // pressing them does not also fire onItemClick.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onItemClick),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(item.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // An item with no category gets an empty text line, which still takes its height.
            Text(
                item.category?.name ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text("₹${item.price}", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.primary)
            // The stock line shows only when manageStock is true, so null counts as off. A null
            // quantity prints as 0.
            if (item.manageStock == true) {
                Text("Stock: ${item.stockQuantity ?: 0}", style = MaterialTheme.typography.bodySmall)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The new checked value is ignored. The switch only moves once the caller supplies
                // an item whose inStock changed, since checked is read from item.
                Switch(checked = item.inStock != false, onCheckedChange = { onToggleStatus() })
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit") }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}

/**
 * "All" chip (null id) followed by one chip per category.
 */
@Composable
fun CategoryFilterChips(
    categories: List<Category>,
    selectedCategoryId: Int?,
    onCategorySelected: (Int?) -> Unit
) {
    // The All chip is always first and is the only way back to no filter.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            FilterChip(
                selected = selectedCategoryId == null,
                onClick = { onCategorySelected(null) },
                label = { Text("All") }
            )
        }
        // Tapping a chip that is already selected sends its id again instead of clearing the
        // filter.
        items(categories, key = { it.id }) { category ->
            FilterChip(
                selected = selectedCategoryId == category.id,
                onClick = { onCategorySelected(category.id) },
                label = { Text(category.name) }
            )
        }
    }
}
