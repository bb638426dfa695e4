/*
 * Gathers store settings in one object and splits them into two request bodies, each holding only
 * some of its fields.
 */
package com.lorbero.orders.data.model

data class CombinedStoreSettings(
    val paymentMethod: PaymentMethod = PaymentMethod.CASH,
    val upiGatewayKey: String? = null,
    val categoryNotification: Boolean = false,
    val enableStock: Boolean = false,
    val itemWiseNotification: Boolean = false
) {
    fun toStoreSettingsRequest(): StoreSettingsRequest {
        // API expects category_notification as 1 when enabled, 0 otherwise
        return StoreSettingsRequest(
            categoryNotification = if (categoryNotification) 1 else 0
        )
    }

    /**
     * Sends the payment method as its value field; enableStock and itemWiseNotification go into
     * neither request.
     */
    fun toStoreProfileSettingsRequest(): StoreProfileSettingsRequest {
        return StoreProfileSettingsRequest(
            paymentMethod = paymentMethod.value,
            upiGatewayKey = upiGatewayKey
        )
    }
}
