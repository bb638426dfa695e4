/*
 * Icon button that, when pressed, sets the shared WhatsApp number state to a fixed ten-digit
 * number, overwriting anything already entered.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun CreateOrderWhatsappButton(whatsappState: MutableState<String>) =
    IconButton(
        onClick = {
            whatsappState.value = "9999999999"
        },
    ) {
        WhatsappIcon()
    }
