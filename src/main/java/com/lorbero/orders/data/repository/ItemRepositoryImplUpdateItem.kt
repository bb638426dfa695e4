/*
 * Sends an edited item to the server as a multipart update and reports the outcome as a cold Flow
 * of Resource values. The flow first checks the stored auth token, then turns each item field into
 * a text/plain request part, calls the image-update endpoint and maps the reply back to an Item.
 * The emitted flag is shared between the try body and the catch block, so a failure is reported
 * only while nothing terminal has gone out yet.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Tag passed to every LogUtil call in this file, so all update logs share one label.
 */
private const val TAG = "ItemRepositoryImpl"

/**
 * Emits Loading first, then exactly one Success or Error; every failure, including a thrown
 * exception, ends as an Error value, while cancellation and exceptions from the collector propagate.
 */
internal fun ItemRepositoryImpl.updateItemFlow(item: Item): Flow<Resource<Item>> {
        return flow {
            // Runs on each collection before Loading, because the flow is cold and restarts the
            // whole request for every collector.
            LogUtil.d(TAG, "updateItem() called with item: id=${item.id}, name='${item.name}', categoryId=${item.categoryId}, price='${item.price}'")
            
            // Emitted outside the try block, so an exception thrown by the collector here
            // propagates instead of being turned into an Error.
            emit(Resource.Loading())
            // Set to true just before each terminal emit, so the catch block can tell a collector
            // failure from a failure in the request itself.
            var emitted = false
            
            try {
                // Check if auth token is available
                val authToken = userPreferences.getAuthToken()
                // A null or blank token stops the flow before any network call, and return@flow
                // ends it without passing through the catch block.
                if (authToken.isNullOrBlank()) {
                    LogUtil.e(TAG, "updateItem() - Authentication failed: token is null or blank")
                    emitted = true
                    emit(Resource.Error("Authentication required. Please log in again."))
                    return@flow
                }
                
                // Prepare form data for multipart request
                val categoryId = item.category?.id ?: item.categoryId
                // An unparsable price is sent as zero; for example "12.50" becomes "12.5", while
                // "abc" becomes "0.0".
                val priceAsDouble = item.price.toDoubleOrNull() ?: 0.0
                
                // Convert boolean values to the flag format expected by server
                val customFlag = boolToFlag(item.customizable)
                // Both flags go through the same boolToFlag helper that manage_stock uses below,
                // so all boolean fields share one wire format.
                val multipleFlag = boolToFlag(item.chooseMultiple)
                
                // The parts below wrap plain strings, so the server receives each field as a
                // separate text/plain form part.
                val namePart = item.name.toRequestBody("text/plain".toMediaTypeOrNull())
                val categoryIdPart = categoryId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val pricePart = priceAsDouble.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                
                // Include existing values for custom and multiple
                val customPart = customFlag.toRequestBody("text/plain".toMediaTypeOrNull())
                val multiplePart = multipleFlag.toRequestBody("text/plain".toMediaTypeOrNull())
                
                // Prepare stock data parts
                // Always send stock field to ensure it's sent to server (even if 0 or null)
                // Explicitly convert to string, never send null
                val stockQtyValue = item.stockQuantity ?: 0
                val stockQtyString = stockQtyValue.toString()
                // A null stockQuantity is sent as "0", so this part is always present even when
                // the item has no stock value.
                val stockQtyPart = stockQtyString.toRequestBody("text/plain".toMediaTypeOrNull())
                
                // Always send manage_stock to ensure it's set correctly
                val manageStockPart = boolToFlag(item.manageStock).toRequestBody("text/plain".toMediaTypeOrNull())
                
                // Prepare tags parts
                val tagList = item.tagList
                // Tag parts are built by a shared helper, and the call passes its result through
                // unchanged.
                val tagsParts = buildTagsParts(tagList)
                
                // Always use updateItemWithImage endpoint
                // Pass null for image since we don't have an image to upload
                val response = itemApiService.updateItemWithImage(
                    token = "Bearer $authToken",
                    id = item.id,
                    name = namePart,
                    categoryId = categoryIdPart,
                    price = pricePart,
                    customizable = customPart,
                    chooseMultiple = multiplePart,
                    tags = tagsParts,
                    wmMobile = null,
                    stockQuantity = stockQtyPart,
                    manageStock = manageStockPart,
                    image = null
                )
                
                // A successful status with an empty body falls through to the HTTP error branch
                // below.
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    LogUtil.d(TAG, "updateItem() - API response received: success=${apiResponse.success}, message='${apiResponse.message}'")
                    
                    if (apiResponse.success && apiResponse.data != null) {
                        val updatedItem = apiResponse.data
                        
                        // Full mapping happens only when name, price and category are all present;
                        // otherwise the else branch echoes the input item.
                        if (updatedItem.name != null && updatedItem.price != null && updatedItem.category != null) {
                            // Map API response to domain model
                            // If server doesn't return some fields, use values from the original item
                            val mappedItem = Item(
                                id = updatedItem.id,
                                name = updatedItem.name?.takeIf { it.isNotBlank() } ?: item.name,
                                category = Category(
                                    id = updatedItem.category.id,
                                    name = updatedItem.category.name ?: "Unknown"
                                ),
                                categoryId = updatedItem.category.id,
                                price = updatedItem.price?.takeIf { it.isNotBlank() } ?: item.price,
                                imageUrl = updatedItem.imageUrl ?: item.imageUrl,
                                customizable = updatedItem.customizable,
                                chooseMultiple = updatedItem.chooseMultiple,
                                tagList = updatedItem.tagsList ?: item.tagList,
                                stockQuantity = updatedItem.stockQuantity ?: item.stockQuantity,
                                manageStock = updatedItem.manageStock ?: item.manageStock,
                                inStock = updatedItem.inStock ?: item.inStock
                            )
                            emitted = true
                            emit(Resource.Success(mappedItem))
                        } else {
                            // Server data is incomplete - use original item as fallback
                            LogUtil.w(TAG, "updateItem() - Server returned null data despite success=true. Using fallback with original item data.")
                            // Copies every field of the input item, so callers receive exactly
                            // what they sent.
                            val fallbackItem = Item(
                                id = item.id,
                                name = item.name,
                                category = item.category,
                                categoryId = item.categoryId,
                                price = item.price,
                                imageUrl = item.imageUrl,
                                customizable = item.customizable,
                                chooseMultiple = item.chooseMultiple,
                                tagList = item.tagList,
                                stockQuantity = item.stockQuantity,
                                manageStock = item.manageStock,
                                inStock = item.inStock
                            )
                            emitted = true
                            emit(Resource.Success(fallbackItem))
                        }
                    } else {
                        // Logged once for both error cases below, before the message is chosen.
                        LogUtil.e(TAG, "updateItem() - API error: success=${apiResponse.success}, message='${apiResponse.message}'")
                        // If success is false, it's a validation error
                        // If success is true but data is null, report the server message
                        if (!apiResponse.success) {
                            // success=false is reported with the server message prefixed;
                            // success=true with null data falls back to a generic text if the
                            // message is null.
                            emitted = true
                            emit(Resource.Error("Server validation error: ${apiResponse.message}"))
                        } else {
                            emitted = true
                            emit(Resource.Error(apiResponse.message ?: "Failed to update item"))
                        }
                    }
                } else {
                    // Also reached for 2xx replies whose body is null, so the message can come
                    // from a successful status line.
                    val errorMessage = response.message()
                    LogUtil.e(TAG, "updateItem() - HTTP error: ${response.code()} - $errorMessage")
                    emitted = true
                    emit(Resource.Error("Failed to update item: $errorMessage"))
                }
            } catch (e: Exception) {
                // Rethrowing after a terminal emit keeps the flow from emitting a second value,
                // and rethrowing cancellation keeps cancellation cooperative.
                if (emitted || e is CancellationException) throw e
                LogUtil.e(TAG, "updateItem() - Exception: ${e.message}", e)
                // Any other failure before a terminal emit, such as a network error, becomes the
                // single Error value, using the exception message if it has one.
                emit(Resource.Error(e.message ?: "An unexpected error occurred"))
            }
        }
    }
