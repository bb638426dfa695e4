/*
 * Models the inputs an add/edit item screen sends to its handler as one sealed hierarchy, so a
 * when over them can be exhaustive. Singleton objects signal actions without data, while data
 * classes carry the new value. Price and stock quantity arrive as raw text, so parsing them is
 * left to the receiver.
 */
package com.lorbero.orders.presentation.items

import android.net.Uri
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Category

sealed class AddEditItemEvent {
    object LoadCategories : AddEditItemEvent()
    object CategoryDropdownToggled : AddEditItemEvent()
    data class LoadItem(val itemId: Int) : AddEditItemEvent()
    data class NameChanged(val name: String) : AddEditItemEvent()
    data class CategorySelected(val category: Category) : AddEditItemEvent()
    data class PriceChanged(val price: String) : AddEditItemEvent()
    data class CustomizableChanged(val customizable: Boolean) : AddEditItemEvent()
    data class ChooseMultipleChanged(val chooseMultiple: Boolean) : AddEditItemEvent()
    data class TagsChanged(val tags: List<TagsItem>) : AddEditItemEvent()
    data class ManageStockChanged(val manageStock: Boolean) : AddEditItemEvent()
    data class StockQuantityChanged(val stockQuantity: String) : AddEditItemEvent()
    data class ImageSelected(val uri: Uri) : AddEditItemEvent()
    object AddTagClicked : AddEditItemEvent()
    /**
     * The index gives the tag's position in the current tag list.
     */
    data class UpdateTag(val index: Int, val item: TagsItem) : AddEditItemEvent()
    data class RemoveTag(val index: Int) : AddEditItemEvent()
    object SaveItem : AddEditItemEvent()

}
