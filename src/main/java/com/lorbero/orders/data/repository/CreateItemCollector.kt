/*
 * Creates an item on the server from a domain Item and reports progress into a flow as Resource
 * values. It emits Loading, then reads the auth token from the repository's user preferences. It
 * turns the item's fields into text multipart parts plus an optional image part and calls the
 * repository's item API service. The reply is mapped back into an Item. Failures caught along the
 * way are emitted as Error values rather than rethrown.
 */
package com.lorbero.orders.data.repository

import android.util.Log

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Must run inside a flow builder; the collector sees Loading first, then a Success holding the
 * server's copy of the item or an Error.
 */
internal suspend fun FlowCollector<Resource<Item>>.collectCreateItem(
    itemToCreate: Item,
    repository: ItemRepositoryImpl
) {
    LogUtil.d(
        "ItemRepositoryImpl",
        "createItem() called with item: id=${itemToCreate.id}, name='${itemToCreate.name}', categoryId=${itemToCreate.categoryId}, price='${itemToCreate.price}'"
    )
    emit(Resource.Loading())

    try {
        val authToken = repository.userPreferences.getAuthToken()
        // A missing or blank token ends the flow with an Error before any request part is built or
        // sent.
        if (authToken.isNullOrBlank()) {
            LogUtil.e("ItemRepositoryImpl", "createItem() - Authentication failed: token is null or blank")
            emit(Resource.Error("Authentication required. Please log in again."))
            return
        }

        LogUtil.d("ItemRepositoryImpl", "createItem() - Preparing API request parameters")
        // A set category object wins over the bare categoryId field, so the sent id follows the
        // category when both are present.
        val categoryId = itemToCreate.category?.id ?: itemToCreate.categoryId
        // Prices that don't parse fall back to zero; for example "12.50" is sent as "12.5" and
        // "abc" as "0.0".
        val numericPrice = itemToCreate.price.toDoubleOrNull() ?: 0.0
        val tagsParts = repository.buildTagsParts(itemToCreate.tagList)

        val namePart = itemToCreate.name.toRequestBody("text/plain".toMediaTypeOrNull())
        val categoryIdPart = categoryId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val pricePart = numericPrice.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val customizablePart = repository.boolToFlag(itemToCreate.customizable).toRequestBody("text/plain".toMediaTypeOrNull())
        val chooseMultiplePart = repository.boolToFlag(itemToCreate.chooseMultiple).toRequestBody("text/plain".toMediaTypeOrNull())
        // A null stock quantity is sent as "0".
        val stockQuantityPart = (itemToCreate.stockQuantity ?: 0).toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val manageStockPart = repository.boolToFlag(itemToCreate.manageStock).toRequestBody("text/plain".toMediaTypeOrNull())

        // The image is attached only when imageUrl is a non-blank path to a local file that
        // exists; otherwise, or if reading fails, the item is still created without an image.
        val imageMultipart: MultipartBody.Part? = itemToCreate.imageUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { path ->
                try {
                    val file = File(path)
                    if (file.exists()) {
                        val requestFile = file.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
                        MultipartBody.Part.createFormData("image", file.name, requestFile)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Log.e("createItem", "Failed to convert URL to multipart: ${e.message}")
                    null
                }
            }

        val response = repository.itemApiService.createItem(
            "Bearer $authToken",
            namePart,
            categoryIdPart,
            pricePart,
            customizablePart,
            chooseMultiplePart,
            tagsParts,
            null,
            stockQuantityPart,
            manageStockPart,
            imageMultipart
        )
        LogUtil.d("ItemRepositoryImpl", "createItem() - API call completed, HTTP status: ${response.code()}, isSuccessful: ${response.isSuccessful}")

        // A non-success HTTP status or an empty body yields an Error carrying the HTTP status
        // message.
        if (response.isSuccessful && response.body() != null) {
            val result = response.body()!!
            // A 2xx reply can still report failure in its own success flag or omit data; then the
            // server's message goes into the Error.
            if (result.success && result.data != null) {
                val itemEntity = result.data.item
                // An absent category in the reply becomes a Category with id 0 and name "Unknown",
                // and categoryId is set to match.
                val newItem = Item(
                    id = itemEntity.id,
                    name = itemEntity.name.toString(),
                    category = Category(
                        id = itemEntity.category?.id ?: 0,
                        name = itemEntity.category?.name ?: "Unknown"
                    ),
                    categoryId = itemEntity.category?.id ?: 0,
                    price = itemEntity.price.toString(),
                    imageUrl = itemEntity.imageUrl,
                    customizable = itemEntity.customizable,
                    chooseMultiple = itemEntity.chooseMultiple,
                    tagList = itemEntity.tagsList,
                    stockQuantity = itemEntity.stockQuantity,
                    manageStock = itemEntity.manageStock,
                    inStock = itemEntity.inStock
                )
                emit(Resource.Success(newItem))
            } else {
                LogUtil.e(
                    "ItemRepositoryImpl",
                    "createItem() - API error: success=${result.success}, message='${result.message}'"
                )
                emit(Resource.Error("Failed to create item: ${result.message}"))
            }
        } else {
            LogUtil.e(
                "ItemRepositoryImpl",
                "createItem() - HTTP error: ${response.code()} - ${response.message()}"
            )
            emit(Resource.Error("Failed to create item: ${response.message()}"))
        }
    } catch (e: Exception) {
        LogUtil.e("ItemRepositoryImpl", "createItem() - Exception: ${e.message}", e)
        // Exceptions from the token read, the API call or the reply mapping end here as an Error;
        // a null message falls back to a generic text.
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
