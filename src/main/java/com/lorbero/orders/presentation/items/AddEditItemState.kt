/*
 * Holds the whole add/edit item screen as one immutable value: form inputs, category dropdown and
 * loading flags, per-field error codes, and the save outcome.
 */
package com.lorbero.orders.presentation.items

import android.net.Uri
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Category

/**
 * Price and stock quantity are kept as raw text, so whatever is typed survives until validated;
 * isActive defaults to true and stockQuantity to "0", while every other field starts empty, null
 * or false.
 */
data class AddEditItemState(
    val isLoading: Boolean = false,
    val itemId: Int? = null,
    val name: String = "", // Form Fields
    val selectedCategory: Category? = null,
    val tempCategoryId: Int? = null,
    val categories: List<Category> = emptyList(),
    val isCategoryDropdownExpanded: Boolean = false,
    val isCategoriesLoading: Boolean = false,
    val price: String = "",
    val imageUrl: String? = null,
    val selectedImageUri: Uri? = null,
    val customizable: Boolean = false,
    val chooseMultiple: Boolean = false,
    val isActive: Boolean = true,
    val manageStock: Boolean = false,
    val stockQuantity: String = "0",
    val nameError: Int? = null, // Validation Errors
    val categoryError: Int? = null,
    val priceError: Int? = null,
    val stockError: Int? = null,
    val tagsError: Int? = null,
    val isFormValid: Boolean = false,
    val isSaveSuccessful: Boolean = false, // Save/Error State
    val generalError: Int? = null,
    val tagList: List<TagsItem> = emptyList(),
)
