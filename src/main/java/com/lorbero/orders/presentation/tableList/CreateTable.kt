/*
 * Lists the store's tables from TableViewModel and lets the user add, rename or delete one through
 * two dialogs. Four remembered states drive the dialogs. showDialog goes with editingTable, where
 * null means add and a table means rename, and showDeleteDialog goes with deletingTable.
 * CreateTableRow receives these states for each row's edit and delete actions. The dialogs call
 * addTable, updateTable or deleteTable and then reset their own pair. Results come back through
 * toastMessage, which is shown as a toast and then cleared.
 */
package com.lorbero.orders.presentation.tableList

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R
import com.lorbero.orders.data.model.TablesItem

/** The store's tables: add, rename and delete. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTable(
    onNavigateBack: () -> Unit,
    viewModel: TableViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Both flows are collected as Compose state, so a change to the table list or the message
    // recomposes the screen.
    val tables by viewModel.tables.collectAsState()
    val toastMessage by viewModel.toastMessage.collectAsState()

    // These states are passed by reference to the rows, so a change made from a row shows up here
    // and opens the matching dialog.
    val showDialog = remember { mutableStateOf(false) }
    val editingTable = remember { mutableStateOf<TablesItem?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val deletingTable = remember { mutableStateOf<TablesItem?>(null) }

    // The tables are requested once when the screen enters composition. Until the flow updates,
    // the list shows whatever it already holds.
    LaunchedEffect(Unit) {
        viewModel.onEvent(TableEvent.LoadTables)
    }

    // The effect restarts only when toastMessage changes. The same text sent twice in a row would
    // therefore not show again unless clearToast changes the value in between.
    LaunchedEffect(toastMessage) {
        toastMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.tables)) },
                navigationIcon = { CreateTableNavIcon(onNavigateBack)() },
                actions = { CreateTableActionsButton(showDialog)(this) }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No key is passed, so items are tracked by position. CreateTableRow keys its
            // remembered actions on the table itself, so a row that receives a different table
            // after a delete still gets fresh actions.
            items(
                count = tables.size,
                contentType = CreateTableContentTypeAtIndex(CreateTableNoContentType, tables)
            ) { index ->
                CreateTableRow(tables, editingTable, showDialog, deletingTable, showDeleteDialog)(this, index)
            }
        }
    }

    // The add or edit dialog is in composition only while showDialog is true.
    if (showDialog.value) {
        val isEdit = editingTable.value != null
        // Unkeyed remember captures the starting text once when the dialog opens. Closing removes
        // the dialog from composition, so the next open reads editingTable afresh. For example,
        // editing a table named 5 prefills 5, and adding prefills nothing.
        val tableName = remember { mutableStateOf(editingTable.value?.name ?: "") }
        val close = {
            showDialog.value = false
            editingTable.value = null
        }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(if (isEdit) "Edit table" else "Add table") },
            text = {
                OutlinedTextField(
                    value = tableName.value,
                    onValueChange = { tableName.value = it },
                    label = { Text("Table number") },
                    singleLine = true
                )
            },
            confirmButton = {
                Button(onClick = {
                    val table = editingTable.value
                    if (table != null) {
                        // The table was read into a local before close() runs, because close
                        // clears editingTable. The field text goes unchanged to updateTable with
                        // the table's id, or to addTable when no table is being edited.
                        viewModel.updateTable(table.id, tableName.value)
                    } else {
                        viewModel.addTable(tableName.value)
                    }
                    close()
                }) { AddTableDialogLabel(isEdit)(this) }
            },
            dismissButton = {
                TextButton(onClick = close) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    // Both conditions must hold, because the dialog names the table. close clears both values, so
    // the dialog stays hidden after a delete or a cancel.
    if (showDeleteDialog.value && deletingTable.value != null) {
        val close = {
            showDeleteDialog.value = false
            deletingTable.value = null
        }
        // In the confirm button, deleteTable is called before close(), while deletingTable still
        // holds the chosen table.
        AlertDialog(
            onDismissRequest = close,
            title = { Text("Delete table") },
            text = { Text("Delete table ${deletingTable.value?.name}?") },
            confirmButton = {
                Button(onClick = {
                    viewModel.deleteTable(deletingTable.value?.id)
                    close()
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = close) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}

/** One table with its edit and delete actions. */
@Composable
fun TableItemList(
    table: TablesItem,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // SpaceBetween puts the name at the left and the two icon buttons at the right. The end
    // padding is 4 dp against 16 dp at the start, so the buttons sit near the card edge.
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is Table followed by the name, so a table named 5 shows as Table 5.
            Text("Table ${table.name}", style = MaterialTheme.typography.titleMedium)
            Row {
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit") }
                IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete") }
            }
        }
    }
}
