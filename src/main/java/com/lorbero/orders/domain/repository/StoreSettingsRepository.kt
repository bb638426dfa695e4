/*
 * Reads and writes store settings as Result values, covering the whole StoreSettings, only the
 * category-notification flag or only the payment fields.
 */
package com.lorbero.orders.domain.repository

import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.domain.model.StoreSettings

import kotlin.Result
import kotlin.Unit

interface StoreSettingsRepository {
    suspend fun getStoreSettings(): Result<StoreSettings>
    suspend fun updateStoreSettings(settings: StoreSettings): Result<Unit>
    suspend fun updateCategoryNotification(enabled: Boolean): Result<Unit>
    suspend fun updatePaymentSettings(paymentMethod: PaymentMethod, upiGatewayKey: String?): Result<Unit>
}
