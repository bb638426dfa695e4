/*
 * Shows a person icon and then an icon button; pressing the button overwrites the shared
 * customer-name state with "Guest".
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun CreateOrderCustomerButton(customerNameState: MutableState<String>) {
    // This icon is decorative: it has no click handler and a null description. Both icons are
    // emitted without a wrapping Row, so the caller's layout places them.
    Icon(
        imageVector = Icons.Default.Person,
        contentDescription = null,
    )
    // Fills in a default name for walk-in customers
    IconButton(
        onClick = {
            customerNameState.value = "Guest"
        },
    ) {
        Icon(
            imageVector = Icons.Default.PersonOutline,
            contentDescription = null,
        )
    }
}
