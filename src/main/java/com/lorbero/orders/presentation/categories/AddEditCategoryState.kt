/*
 * Holds the immutable form state for adding or editing a category: the input values, a message and
 * a resource id per field error, and the loading, validity and saved flags.
 */
package com.lorbero.orders.presentation.categories

/**
 * Every field has a default, so a bare constructor call gives an empty, active form with sort
 * order "0", no errors, and isFormValid false.
 */
data class AddEditCategoryState(
    val isLoading: Boolean = false,
    val categoryId: Int? = null,
    val name: String = "",
    val description: String = "",
    val isActive: Boolean = true,
    val sortOrder: String = "0",
    val whatsappMobile: String = "",
    val nameError: String? = null,
    val sortOrderError: String? = null,
    val whatsappError: String? = null,
    val isFormValid: Boolean = false,
    val isSaved: Boolean = false,
    val error: String? = null,
    val nameErrorResId: Int? = null,
    val sortOrderErrorResId: Int? = null,
    val whatsappErrorResId: Int? = null,
)
