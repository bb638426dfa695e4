/*
 * Declares item operations in two styles: flow methods that wrap domain Items in Resource, and
 * suspend methods that return kotlin Result with the data-layer Item. createItem and updateItem
 * are overloaded across both styles and told apart by their parameters, while the multipart update
 * takes ready-made RequestBody parts.
 */
package com.lorbero.orders.domain.repository

import com.lorbero.orders.data.model.ItemRequest
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource

import java.io.File

import kotlin.Result
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

interface ItemRepository {
    fun getItems(): Flow<Resource<List<Item>>>
    fun getItemsByCategory(categoryId: Int): Flow<Resource<List<Item>>>
    fun getItemById(itemId: Int): Flow<Resource<Item>>
    fun createItem(item: Item): Flow<Resource<Item>>
    fun updateItem(item: Item): Flow<Resource<Item>>
    fun deleteItemFlow(itemId: Int): Flow<Resource<Unit>>
    
    /**
     * The suspend variants return Result with the data-layer Item, not a Resource flow; a null
     * image file creates the item without an image.
     */
    suspend fun createItem(
        name: String,
        categoryId: Int,
        price: Double,
        customizable: Boolean,
        chooseMultiple: Boolean,
        tags: List<TagsItem>,
        stockQuantity: Int?,
        manageStock: Boolean?,
        imageFile: File?
    ): Result<com.lorbero.orders.data.model.Item>
    
    /**
     * Updates from an ItemRequest with no image parameter; updateItemWithImage is the multipart
     * variant, where each field is a RequestBody and the image part may be null.
     */
    suspend fun updateItem(
        itemId: Int,
        request: ItemRequest
    ): Result<com.lorbero.orders.data.model.Item>
    
    suspend fun updateItemWithImage(
        itemId: Int,
        name: RequestBody,
        categoryId: RequestBody,
        price: RequestBody,
        customizable: RequestBody,
        chooseMultiple: RequestBody,
        @Part tags: Map<String, RequestBody>,
        stockQuantity: RequestBody,
        manageStock: RequestBody,
        image: MultipartBody.Part?
    ): Result<com.lorbero.orders.data.model.Item>
    
    /**
     * Suspend counterpart of deleteItemFlow that returns a Result instead of a Resource flow.
     */
    suspend fun deleteItem(itemId: Int): Result<Unit>
}
