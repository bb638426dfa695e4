/*
 * Immutable snapshot of the profile screen: loading and editing flags, editable store fields, a
 * newly picked logo Uri beside the stored logo URL, per-field validation errors, and one-shot
 * error or success messages.
 */
package com.lorbero.orders.presentation.profile

import android.net.Uri

/**
 * As a data class it is changed through copy(); the defaults give empty text fields, language "en"
 * and payment method 1.
 */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val isEditing: Boolean = false,
    // Fields
    val storeName: String = "",
    val mobile: String = "",
    val whatsappMobiles: String ="",
    val address: String = "",
    val city: String = "",
    val area: String ="",
    val language: String = "en",
    val paymentMethod: Int = 1,
    val upiGatewayKey: String = "",
    val logoUrl: String? = null,
    val selectedLogoUri: Uri? = null,
    val isLanguageDropdownExpanded: Boolean = false,
    // Field Errors
    val storeNameError: String? = null,
    val mobileError: String? = null,
    val addressError: String? = null,
    val cityError: String? = null,
    val areaError: String? = null,
    val errorMessage: String? = null,
    val successMessage: String? = null,
)
