/*
 * Holds one immutable snapshot of the settings screen: payment and printer options, app icon
 * choice, store logo, column toggles and GST fields, plus loading, change and message flags. The
 * defaults describe an unloaded screen with no changes. A change is made with copy(), which
 * returns a new value.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.util.IconManager

/**
 * equals and hashCode cover every constructor property, including the icon list, so a copy whose
 * values all match equals the old state. gstEnabled and defaultPaymentMethod are Int rather than
 * Boolean, and gstPercentage keeps its percent sign as text.
 */
data class SettingsUiState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val hasChanges: Boolean = false,
    
    // Payment settings
    val defaultPaymentMethod: Int = 1,
    val upiGatewayKey: String = "",
    val acceptMultiplePaymentMethods: Boolean = true,
    val categoryNotification: Boolean = false,
    val autoPrintReceipts: Boolean = false,
    val bluetoothAddress: String = "",
    val bluetoothName: String = "",
    
    // Payment method options
    val cashEnabled: Boolean = false,
    val cashCustomer: Boolean = false,
    val cashKot: Boolean = false,
    val upiEnabled: Boolean = false,
    val upiCustomer: Boolean = false,
    val upiKot: Boolean = false,
    
    // App icon settings
    val availableIcons: List<IconManager.AppIcon> = emptyList(),
    val selectedIcon: IconManager.AppIcon? = null,
    val currentIcon: IconManager.AppIcon? = null,
    val isIconChanging: Boolean = false,
    
     // Track if icon has been changed
     val hasIconChanges: Boolean = false,

    // Store settings
    val storeLogoUrl: String = "",
    val isLogoUploading: Boolean = false,

    val tableColumnEnabled: Boolean = true,
    val kitchenColumnEnabled: Boolean = false,

    // GST settings
    val gstEnabled: Int = 0,
    val gstNumber: String = "",
    val gstPercentage: String = "5%",
    val hasGstChanges: Boolean = false,
    val isGstLoading: Boolean = false,
    val gstErrorMessage: String? = null,
    val gstSuccessMessage: String? = null,

    val errorMessage: String? = null,
    val successMessage: String? = null
)
