/*
 * Checks an item's fields and passes create, update and delete calls to the item repository. The
 * repository's Result values come back to callers as Resource values. Create and update run the
 * same checks on name, price and category, and return Resource.Error before any repository call
 * when one fails. Update turns the tag list into multipart text parts, while create passes the tag
 * list on as it is. An Exception thrown during a repository call is caught and returned as
 * Resource.Error as well.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.data.model.Item
import com.lorbero.orders.data.model.ItemRequest
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Use case for managing items (create, update, delete)
 */
class ManageItemUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    
    /**
     * Create a new item with optional image
     */
    suspend fun createItem(
        name: String,
        categoryId: Int,
        price: Double,
        customizable: Boolean = false,
        chooseMultiple: Boolean = false,
        tags: List<TagsItem>?,
        stockQuantity: Int? = null,
        manageStock: Boolean? = null,
        imageFile: File? = null
    ): Resource<Item> {
        // Validate inputs
        if (name.isBlank()) {
            // This check runs before trimming, so a name made only of spaces gets this message
            // rather than the length message below.
            return Resource.Error("Item name cannot be empty")
        }
        // Length is measured after trimming, so " a" (2 chars) is rejected here.
        if (name.trim().length < 2) {
            return Resource.Error("Item name must be at least 2 characters")
        }
        // Zero and negative prices are rejected, so 0.0 fails and 0.01 passes.
        if (price <= 0) {
            return Resource.Error("Price must be greater than 0")
        }
        // An id of 0 or below is rejected with a prompt to pick a category.
        if (categoryId <= 0) {
            return Resource.Error("Please select a valid category")
        }
        return try {
            // A null tag list is sent as an empty list, and the name is sent trimmed, so "  Tea "
            // goes to the repository as "Tea".
            val result = itemRepository.createItem(
                name = name.trim(),
                categoryId = categoryId,
                price = price,
                customizable = customizable,
                chooseMultiple = chooseMultiple,
                tags = tags.orEmpty(),
                stockQuantity = stockQuantity,
                manageStock = manageStock,
                imageFile = imageFile
            )
            // On success the item is wrapped. On failure the exception's message is used, or a
            // fixed fallback text when that message is null.
            result.fold(
                onSuccess = { item -> Resource.Success(item) },
                onFailure = { error -> Resource.Error(error.message ?: "Failed to create item") }
            )
        } catch (e: Exception) {
            // This catches exceptions thrown by the call itself, as distinct from failures
            // reported inside the returned Result.
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
    
    /**
     * Update an existing item
     */
    suspend fun updateItem(
        id: Int,
        name: String,
        categoryId: Int,
        price: Double,
        customizable: Boolean,
        chooseMultiple: Boolean,
        tags:  List<TagsItem>?,
        stockQuantity: Int? = null,
        manageStock: Boolean? = null
    ): Resource<Item> {

        // Tags are converted before the checks below run, so this work is done even when a check
        // then returns an error.
        val request = buildTagsParts(tags = tags)
        // Validate inputs
        if (name.isBlank()) {
            return Resource.Error("Item name cannot be empty")
        }
        if (name.trim().length < 2) {
            return Resource.Error("Item name must be at least 2 characters")
        }
        if (price <= 0) {
            return Resource.Error("Price must be greater than 0")
        }
        if (categoryId <= 0) {
            return Resource.Error("Please select a valid category")
        }
        return try {
            // The tag parts map built above is passed here in place of the raw tag list.
            val itemRequest = ItemRequest(
                name = name.trim(),
                categoryId = categoryId,
                price = price,
                customizable = customizable,
                chooseMultiple = chooseMultiple,
                tags = request,
                null,
                stockQuantity = stockQuantity,
                manageStock = manageStock
            )
            val result = itemRepository.updateItem(id, itemRequest)
            result.fold(
                onSuccess = { item -> Resource.Success(item) },
                onFailure = { error -> Resource.Error(error.message ?: "Failed to update item") }
            )
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }

    // helper to convert tags list to multipart parts map
    private fun buildTagsParts(tags: List<TagsItem>?): Map<String, RequestBody> {
        // Null and empty lists both give an empty map, so no tag parts are sent.
        if (tags.isNullOrEmpty()) return emptyMap()
        val map = mutableMapOf<String, RequestBody>()
        // Keys use each tag's position in the original list. If a tag's name or price is null or
        // blank, only that key is left out. For [A with price "", B with price "5"] the map holds
        // tags[0][name], tags[1][name] and tags[1][price].
        tags.forEachIndexed { index, tag ->
            tag.name?.takeIf { it.isNotBlank() }?.let { map["tags[$index][name]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
            tag.price?.takeIf { it.isNotBlank() }?.let { map["tags[$index][price]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        }
        return map
    }

    /**
     * Delete an item by ID
     */
    suspend fun deleteItem(id: Int): Resource<Unit> {
        // This uses the same Result mapping as create and update, but success carries Unit. The id
        // is not checked here; any value is passed to the repository.
        return try {
            val result = itemRepository.deleteItem(id)
            result.fold(
                onSuccess = { Resource.Success(Unit) },
                onFailure = { error -> Resource.Error(error.message ?: "Failed to delete item") }
            )
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
    
    /**
     * Validate mobile number format
     */
    private fun isValidMobileNumber(mobile: String): Boolean {
        // Remove any non-digit characters
        val cleanedMobile = mobile.replace(Regex("[^\\d]"), "")
        // Check if it's a 10-digit number
        return cleanedMobile.length == 10 && cleanedMobile.all { it.isDigit() }
    }
}
