/*
 * Draws a full-width row with a checkbox, a food icon and the parcel label, letting the user mark
 * the order as a parcel. The checkbox reads and writes the caller's MutableState directly, so the
 * caller owns the value and sees every change.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorbero.orders.R

@Composable
internal fun ParcelToggle(isParcelState: MutableState<Boolean>) =
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Delegating to the MutableState routes reads and writes of isParcel through
        // isParcelState.value. No local copy is kept, so the checkbox always shows the shared
        // value.
        var isParcel by isParcelState
        Checkbox(
            checked = isParcel,
            onCheckedChange = { isParcel = it },
        )
        // The icon and label have no click handling; only the checkbox toggles the value.
        Icon(
            imageVector = Icons.Default.Fastfood,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSecondaryContainer,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The label comes from a string resource, so it follows the app's localisation.
        Text(
            text = stringResource(R.string.parcel),
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp,
        )
    }
