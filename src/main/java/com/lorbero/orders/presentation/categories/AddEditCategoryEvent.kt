/*
 * Lists the actions the add/edit category screen can send: loading a category by id, editing each
 * form field, and saving. Sort order arrives as the raw typed text rather than a number.
 */
package com.lorbero.orders.presentation.categories

sealed class AddEditCategoryEvent {
    data class LoadCategory(val categoryId: Int): AddEditCategoryEvent()
    data class NameChanged(val name: String) : AddEditCategoryEvent()
    object SaveCategory: AddEditCategoryEvent()
    data class DescriptionChanged(val description: String) : AddEditCategoryEvent()
    data class WhatsappMobileChanged(val whatsappMobile: String) : AddEditCategoryEvent()
    data class SortOrderChanged(val sortOrder: String) : AddEditCategoryEvent()
    data class IsActiveChanged(val isActive: Boolean) : AddEditCategoryEvent()
}
