/*
 * Converts store settings both ways between the data-layer CombinedStoreSettings and the domain
 * StoreSettings, matching payment methods by their value field; the JvmName puts these functions
 * on class StoreSettingsKt for Java callers.
 */
@file:JvmName("StoreSettingsKt")

package com.lorbero.orders.domain.model

import com.lorbero.orders.data.model.CombinedStoreSettings

fun CombinedStoreSettings.toDomainModel(): StoreSettings {
    // A null upiGatewayKey becomes an empty string because the domain field is non-null.
    return StoreSettings(
        paymentMethod = PaymentMethod.fromValue(this.paymentMethod.value),
        upiGatewayKey = this.upiGatewayKey ?: "",
        categoryNotification = this.categoryNotification,
        enableStock = this.enableStock,
        itemWiseNotification = this.itemWiseNotification
    )
}

/**
 * Looks for the data-layer PaymentMethod whose value equals the domain one and falls back to CASH
 * when none matches, so this mapping always yields a method.
 */
fun StoreSettings.toDataModel(): CombinedStoreSettings {
    return CombinedStoreSettings(
        paymentMethod = com.lorbero.orders.data.model.PaymentMethod.values()
            .find { it.value == this.paymentMethod.value }
            ?: com.lorbero.orders.data.model.PaymentMethod.CASH,
        upiGatewayKey = this.upiGatewayKey,
        categoryNotification = this.categoryNotification,
        enableStock = this.enableStock,
        itemWiseNotification = this.itemWiseNotification
    )
}
