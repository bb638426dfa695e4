/*
 * Store settings with a default for every field: StoreSettings() means cash payment, an empty key
 * and all flags off.
 */
package com.lorbero.orders.domain.model

data class StoreSettings(
    val paymentMethod: PaymentMethod = PaymentMethod.CASH,
    val upiGatewayKey: String = "",
    val categoryNotification: Boolean = false,
    val enableStock: Boolean = false,
    val itemWiseNotification: Boolean = false
)
