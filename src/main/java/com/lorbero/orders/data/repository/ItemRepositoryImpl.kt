/*
 * Implements the item repository over the network API. The methods read the auth token from
 * UserPreferences, send it as a Bearer header through ItemApiService, and map the reply. Flow
 * methods emit Loading first, then a Success or an Error, and turn data-layer items into domain
 * Item objects with Category defaults. Suspend methods return a Result that wraps either the raw
 * data-layer item or the failure. Creates and image updates go out as multipart text parts built
 * by toTextRequestBody, boolToFlag and buildTagsParts; the JSON update and the reads and deletes
 * take plain arguments.
 */
package com.lorbero.orders.data.repository

import com.google.gson.Gson
import com.lorbero.orders.data.api.ItemApiService
import com.lorbero.orders.data.model.ItemCreateResponse
import com.lorbero.orders.data.model.ItemRequest
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.util.LogUtil
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Scoped as a singleton by the injector, so one instance serves all callers. That works because
 * the class holds only the two injected references and reads the token again on each call, so a
 * new login is picked up without rebuilding the repository.
 */
@Singleton
class ItemRepositoryImpl @Inject constructor(
    internal val itemApiService: ItemApiService,
    internal val userPreferences: UserPreferences
) : ItemRepository {

    /**
     * Builds a cold flow: nothing runs until it is collected, and each collection repeats the
     * token check and the request. Failures here are handled by an inner try/catch rather than the
     * catch operator the other Flow methods use. Exceptions from the token read, the network call
     * or the mapping therefore all end as an Error emission.
     */
    override fun getItems(): Flow<Resource<List<Item>>> = flow {
        emit(Resource.Loading())

        try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            // A null or blank token ends the flow right after the Error, so no request goes out
            // without credentials.
            if (token.isNullOrBlank()) {
                emit(Resource.Error("Authentication required. Please log in again."))
                return@flow
            }

            // Null as the second argument asks for items with no category filter.
            // getItemsByCategory calls the same endpoint with a category id in that slot.
            val response = itemApiService.getItems("Bearer $token", null)

            // Both checks are needed. isSuccessful covers only the HTTP status (2xx), and Retrofit
            // can still return a null body for a 2xx reply with no content or one it could not
            // parse.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!

                LogUtil.d("ItemRepositoryImpl", "=== GET ITEMS API RESPONSE DEBUG ===")
                LogUtil.d("ItemRepositoryImpl", "HTTP Status: ${response.code()}")
                LogUtil.d("ItemRepositoryImpl", "API Response Success: ${apiResponse.success}")
                LogUtil.d("ItemRepositoryImpl", "API Response Message: ${apiResponse.message}")
                
                // The whole response is serialised only for the debug log. Any failure here is
                // swallowed, so logging can never turn a good response into an Error.
                try {
                    val json = Gson().toJson(apiResponse)
                    LogUtil.d("ItemRepositoryImpl", "Full JSON Response: $json")
                } catch (e: Exception) {
                    // ignore
                }

                // The server's own success flag is checked apart from the HTTP status. A 200 reply
                // that carries success=false, or no data, becomes an Error with the server's
                // message.
                if (apiResponse.success && apiResponse.data != null) {
                    // Type-safe handling for the response data
                    try {
                        // A missing items array is treated as an empty catalogue. The collector
                        // gets Success with an empty list rather than an Error, and only the
                        // warning below records the difference.
                        val items = apiResponse.data.items ?: emptyList()
                        if (apiResponse.data.items == null) {
                            LogUtil.w("ItemRepositoryImpl", "API returned null items array for getItems")
                        }

                        // The mapping below never leaves the domain Category null. An item whose
                        // category is missing maps to Category(id 0, name "Unknown") with
                        // categoryId 0; otherwise both category fields copy the server's id and
                        // name.
                        LogUtil.d("ItemRepositoryImpl", "Successfully parsed items, count: ${items.size}")
                        // Convert data model to domain model
                        val domainItems = items.map { item ->
                            Item(
                                id = item.id,
                                name = item.name.toString(),
                                category = Category(
                                    id = item.category?.id ?: 0,
                                    name = item.category?.name ?: "Unknown"
                                ),
                                categoryId = item.category?.id ?: 0,
                                price = item.price.toString(),
                                imageUrl = item.imageUrl,
                                customizable = item.customizable,
                                chooseMultiple = item.chooseMultiple,
                                tagList = item.tagsList,
                                stockQuantity = item.stockQuantity,
                                manageStock = item.manageStock,
                                inStock = item.inStock
                            )
                        }

                        // This is reached only when every item mapped. An exception on any one
                        // item abandons the whole list, and the inner catch emits an Error instead
                        // of a partial result.
                        emit(Resource.Success(domainItems))
                    } catch (e: Exception) {
                        // This inner catch gives mapping failures their own message. Errors raised
                        // before the mapping fall through to the outer catch instead.
                        LogUtil.e("ItemRepositoryImpl", "Error parsing items data: ${e.message}")
                        emit(Resource.Error("Failed to parse items data: ${e.message}"))
                    }
                } else {
                    LogUtil.e("ItemRepositoryImpl", "API Error: success=${apiResponse.success}, data=${apiResponse.data}, message=${apiResponse.message}")
                    emit(Resource.Error("API Error: ${apiResponse.message}"))
                }
            } else {
                // This branch covers a non-2xx status or a missing body. The status code is logged
                // alongside the reason phrase for diagnosis.
                LogUtil.e("ItemRepositoryImpl", "HTTP Error: ${response.code()} - ${response.message()}")
                // The text uses response.message(), the HTTP reason phrase, because no parsed body
                // exists to supply a server message.
                emit(Resource.Error("Failed to fetch items: ${response.message()}"))
            }
        } catch (e: Exception) {
            // Catches anything thrown above, including I/O failures from the network call. When
            // the exception has no message, a generic text is used.
            LogUtil.e("ItemRepositoryImpl", "Exception in getItems: ${e.message}", e)
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }

    /**
     * Unlike getItems, this flow has no inner try/catch. The catch operator at the end turns any
     * upstream exception, such as a failed network call or a failed cast, into an Error emission.
     */
    override fun getItemById(itemId: Int): Flow<Resource<Item>> = flow {
        emit(Resource.Loading())

        // Get the token from UserPreferences
        val token = userPreferences.getAuthToken()
        if (token.isNullOrBlank()) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        LogUtil.d("ItemRepositoryImpl", "=== GET ITEM BY ID DEBUG ===")
        LogUtil.d("ItemRepositoryImpl", "Requesting item with ID: $itemId")
        
        // The response is expected to carry the single requested item directly in data, not
        // nested.
        val response = itemApiService.getItemById("Bearer $token", itemId)

        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!

            @Suppress("UNCHECKED_CAST")
            if (apiResponse.success && apiResponse.data != null) {
                // If data holds some other type, this cast throws ClassCastException, and the
                // trailing catch operator emits that as an Error.
                val itemData = apiResponse.data as com.lorbero.orders.data.model.Item
                // Convert data model to domain model with null safety
                val domainItem = Item(
                    id = itemData.id,
                    name = itemData.name.toString(),
                    category = Category(
                        id = itemData.category?.id ?: 0,
                        name = itemData.category?.name ?: "Unknown"
                    ),
                    categoryId = itemData.category?.id ?: 0,
                    price = itemData.price.toString(),
                    imageUrl = itemData.imageUrl,
                    customizable = itemData.customizable,
                    chooseMultiple = itemData.chooseMultiple,
                    tagList = itemData.tagsList,
                    stockQuantity = itemData.stockQuantity,
                    manageStock = itemData.manageStock,
                    inStock = itemData.inStock
                )
                
                emit(Resource.Success(domainItem))
            } else {
                emit(Resource.Error("API Error: ${apiResponse.message}"))
            }
        } else {
            // As in getItems, this fallback text carries the HTTP reason phrase, since there is no
            // parsed body to read.
            emit(Resource.Error("Failed to fetch item: ${response.message()}"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /** Creates the item with its image: imageUrl holds the picked file's local path (collectCreateItem). */
    override fun createItem(item: Item): Flow<Resource<Item>> = flow { collectCreateItem(item, this@ItemRepositoryImpl) }

    /**
     * Sends the item as multipart text parts. Booleans go as "1"/"0", and a null stockQuantity
     * goes as "0". wm_mobile and image are passed as null, so this path sends no image.
     */
    private fun createItemWithoutImage(item: Item): Flow<Resource<Item>> = flow {
        // Follows the same sequence as the other Flow methods: Loading, token check, request, then
        // mapping. The create endpoint takes each field as a separate text RequestBody rather than
        // a JSON object.
        emit(Resource.Loading())

        // Get the token from UserPreferences
        val token = userPreferences.getAuthToken()
        if (token.isNullOrBlank()) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        // Convert Item fields to multipart form parts
        val response = itemApiService.createItem(
            token = "Bearer $token",
            name = toTextRequestBody(item.name),
            categoryId = toTextRequestBody(item.categoryId.toString()),
            price = toTextRequestBody(item.price),
            customizable = toTextRequestBody(boolToFlag(item.customizable)),
            chooseMultiple = toTextRequestBody(boolToFlag(item.chooseMultiple)),
            tags = buildTagsParts(item.tagList),
            wmMobile = null,
            stockQuantity = toTextRequestBody((item.stockQuantity ?: 0).toString()),
            manageStock = toTextRequestBody(boolToFlag(item.manageStock)),
            image = null
        )

        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!

            if (apiResponse.success && apiResponse.data != null) {
                // The create reply nests the new item one level deeper, under data.item. Get and
                // update return it directly as data. The suspend createItem reads the same nested
                // field.
                val responseData = apiResponse.data
                val itemData = responseData.item
                // Convert data model to domain model with null safety
                val domainItem = Item(
                    id = itemData.id,
                    name = itemData.name.toString(),
                    category = Category(
                        id = itemData.category?.id ?: 0,
                        name = itemData.category?.name ?: "Unknown"
                    ),
                    categoryId = itemData.category?.id ?: 0,
                    price = itemData.price.toString(),
                    imageUrl = itemData.imageUrl,
                    customizable = itemData.customizable,
                    chooseMultiple = itemData.chooseMultiple,
                    tagList = itemData.tagsList,
                    stockQuantity = itemData.stockQuantity,
                    manageStock = itemData.manageStock,
                    inStock = itemData.inStock
                )
                
                emit(Resource.Success(domainItem))
            } else {
                emit(Resource.Error("API Error: ${apiResponse.message}"))
            }
        } else {
            emit(Resource.Error("Failed to create item: ${response.message()}"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /**
     * Sends a JSON ItemRequest, not multipart. The price must parse as a Double: "12.50" becomes
     * 12.5, while a non-numeric string throws and ends as Error through the catch operator. A null
     * tagList is sent as an empty tag map.
     */
    override fun updateItem(item: Item): Flow<Resource<Item>> = flow {
        // Loading is emitted before the token check and the price conversion. A collector
        // therefore sees Loading even when the request is never sent.
        emit(Resource.Loading())

        // Get the token from UserPreferences
        val token = userPreferences.getAuthToken()
        if (token.isNullOrBlank()) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        // Convert Item to ItemRequest
        val itemRequest = ItemRequest(
            categoryId = item.categoryId,
            name = item.name,
            price = item.price.toDouble(),
            customizable = item.customizable,
            chooseMultiple = item.chooseMultiple,
            tags = buildTagsParts(item.tagList),
            wmMobile = null,
            stockQuantity = item.stockQuantity,
            manageStock = item.manageStock
        )

        // item.id in the path selects the record to change. The domain item's imageUrl and inStock
        // are not part of ItemRequest, so they are not sent.
        val response = itemApiService.updateItem("Bearer $token", item.id, itemRequest)

        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!

            @Suppress("UNCHECKED_CAST")
            if (apiResponse.success && apiResponse.data != null) {
                // Same cast as in getItemById: a reply of another type throws here and ends as an
                // Error through the catch operator.
                val itemData = apiResponse.data as com.lorbero.orders.data.model.Item
                // Convert data model to domain model with null safety
                val domainItem = Item(
                    id = itemData.id,
                    name = itemData.name.toString(),
                    category = Category(
                        id = itemData.category?.id ?: 0,
                        name = itemData.category?.name ?: "Unknown"
                    ),
                    categoryId = itemData.category?.id ?: 0,
                    price = itemData.price.toString(),
                    imageUrl = itemData.imageUrl,
                    customizable = itemData.customizable,
                    chooseMultiple = itemData.chooseMultiple,
                    tagList = itemData.tagsList,
                    stockQuantity = itemData.stockQuantity,
                    manageStock = itemData.manageStock,
                    inStock = itemData.inStock
                )
                
                emit(Resource.Success(domainItem))
            } else {
                emit(Resource.Error("API Error: ${apiResponse.message}"))
            }
        } else {
            emit(Resource.Error("Failed to update item: ${response.message()}"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /**
     * Success carries Unit, and only the server's success flag decides it; unlike the fetch
     * methods, data is not required. A non-null body is still required, so a 2xx reply with an
     * empty body ends as an Error.
     */
    override fun deleteItemFlow(itemId: Int): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())

        // Get the token from UserPreferences
        val token = userPreferences.getAuthToken()
        if (token.isNullOrBlank()) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        val response = itemApiService.deleteItem("Bearer $token", itemId)

        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!

            if (apiResponse.success) {
                emit(Resource.Success(Unit))
            } else {
                // Both failure branches share the same prefix. This one appends the server's
                // message, and the branch below appends the HTTP reason phrase.
                emit(Resource.Error("Failed to delete item: ${apiResponse.message}"))
            }
        } else {
            emit(Resource.Error("Failed to delete item: ${response.message()}"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /**
     * Same shape as getItems, with the category id passed as the filter argument to the same
     * endpoint. Exceptions are likewise caught inside the flow.
     */
    override fun getItemsByCategory(categoryId: Int): Flow<Resource<List<Item>>> = flow {
        emit(Resource.Loading())

        try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                emit(Resource.Error("Authentication required. Please log in again."))
                return@flow
            }

            val response = itemApiService.getItems("Bearer $token", categoryId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!

                if (apiResponse.success && apiResponse.data != null) {
                    // Type-safe handling for the response data
                    try {
                        // A null items array also becomes an empty list here, giving Success with
                        // no items, but unlike getItems no warning is logged.
                        val items = apiResponse.data.items ?: emptyList()

                        LogUtil.d("ItemRepositoryImpl", "Successfully parsed category items, count: ${items.size}")
                        // Convert data model to domain model
                        val domainItems = items.map { item ->
                            Item(
                                id = item.id,
                                name = item.name.toString(),
                                category = Category(
                                    id = item.category?.id ?: 0,
                                    name = item.category?.name ?: "Unknown"
                                ),
                                categoryId = item.category?.id ?: 0,
                                price = item.price.toString(),
                                imageUrl = item.imageUrl,
                                customizable = item.customizable,
                                chooseMultiple = item.chooseMultiple,
                                tagList = item.tagsList,
                                stockQuantity = item.stockQuantity,
                                manageStock = item.manageStock,
                                inStock = item.inStock
                            )
                        }

                        emit(Resource.Success(domainItems))
                    } catch (e: Exception) {
                        LogUtil.e("ItemRepositoryImpl", "Error parsing category items data: ${e.message}")
                        emit(Resource.Error("Failed to parse category items data: ${e.message}"))
                    }
                } else {
                    LogUtil.e("ItemRepositoryImpl", "Category API Error: success=${apiResponse.success}, data=${apiResponse.data}, message=${apiResponse.message}")
                    emit(Resource.Error("API Error: ${apiResponse.message}"))
                }
            } else {
                LogUtil.e("ItemRepositoryImpl", "Category HTTP Error: ${response.code()} - ${response.message()}")
                emit(Resource.Error("Failed to fetch items: ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("ItemRepositoryImpl", "Exception in getItemsByCategory: ${e.message}", e)
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }

    /**
     * Update item with a JSON request body
     */
    override suspend fun updateItem(itemId: Int, request: ItemRequest): Result<com.lorbero.orders.data.model.Item> {
        // This Result variant serves callers outside flows. Errors come back as Result.failure
        // rather than being thrown, and the returned item is the data-layer model, unmapped. The
        // early return inside the try exits with a failure before any request is made.
        return try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }

            val response = itemApiService.updateItem("Bearer $token", itemId, request)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success && apiResponse.data != null) {
                    // A reply of another type makes this cast throw, and the surrounding catch
                    // returns it as Result.failure.
                    val item = apiResponse.data as com.lorbero.orders.data.model.Item
                    Result.success(item)
                } else {
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                Result.failure(Exception("Failed to update item: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Update item with image using multipart form data
     */
    override suspend fun updateItemWithImage(
        itemId: Int,
        name: RequestBody,
        categoryId: RequestBody,
        price: RequestBody,
        customizable: RequestBody,
        chooseMultiple: RequestBody,
        tags: Map<String, RequestBody>,
        stockQuantity: RequestBody,
        manageStock: RequestBody,
        image: MultipartBody.Part?
    ): Result<com.lorbero.orders.data.model.Item> {
        // The caller builds every multipart part. This method adds only the Bearer header and a
        // null wmMobile, so encoding choices such as "1"/"0" for booleans are up to the caller.
        return try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }

            val response = itemApiService.updateItemWithImage(
                token = "Bearer $token",
                id = itemId,
                name = name,
                categoryId = categoryId,
                price = price,
                customizable = customizable,
                chooseMultiple = chooseMultiple,
                tags = tags,
                wmMobile = null,
                stockQuantity = stockQuantity,
                manageStock = manageStock,
                image = image
            )

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success && apiResponse.data != null) {
                    val item = apiResponse.data as com.lorbero.orders.data.model.Item
                    Result.success(item)
                } else {
                    // Unlike the other Result methods, a null server message here falls back to a
                    // fixed text.
                    Result.failure(Exception(apiResponse.message ?: "Failed to update item with image"))
                }
            } else {
                Result.failure(Exception("Failed to update item with image: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Create item using multipart form data
     */
    override suspend fun createItem(
        name: String,
        categoryId: Int,
        price: Double,
        customizable: Boolean,
        chooseMultiple: Boolean,
        tags: List<TagsItem>,
        stockQuantity: Int?,
        manageStock: Boolean?,
        imageFile: File?
    ): Result<com.lorbero.orders.data.model.Item> {
        // Takes plain values and does the multipart encoding itself, as createItemWithoutImage
        // does, but also attaches the image file when one is given and exists.
        return try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }

            // Convert parameters to RequestBody
            val nameBody = name.toRequestBody("text/plain".toMediaTypeOrNull())
            val categoryIdBody = categoryId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // Double.toString gives the decimal text, so 12.5 is sent as "12.5" and 10.0 as
            // "10.0".
            val priceBody = price.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val customizableBody = (if (customizable) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val chooseMultipleBody = (if (chooseMultiple) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val tagsPartMap = buildTagsParts(tags)
            // A null stockQuantity is sent as "0". A null manageStock is sent as "0", the same as
            // false.
            val stockQuantityBody = ((stockQuantity ?: 0).toString()).toRequestBody("text/plain".toMediaTypeOrNull())
            val manageStockBody = (if (manageStock == true) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val imagePart = imageFile?.let { file ->
                if (file.exists()) {
                    val requestFile = file.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
                    MultipartBody.Part.createFormData("image", file.name, requestFile)
                } else null
            }

            // Same endpoint as createItemWithoutImage; wmMobile stays null on this path too.
            val response = itemApiService.createItem(
                token = "Bearer $token",
                name = nameBody,
                categoryId = categoryIdBody,
                price = priceBody,
                customizable = customizableBody,
                chooseMultiple = chooseMultipleBody,
                tags = tagsPartMap,
                wmMobile = null,
                stockQuantity = stockQuantityBody,
                manageStock = manageStockBody,
                image = imagePart
            )

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success && apiResponse.data != null) {
                    val responseData = apiResponse.data
                    // Returns the nested data.item, the created record as the server reports it.
                    Result.success(responseData.item)
                } else {
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                Result.failure(Exception("Failed to create item: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Result counterpart of deleteItemFlow with the same three checks in order: HTTP success,
     * non-null body, then the server's success flag.
     */
    override suspend fun deleteItem(itemId: Int): Result<Unit> {
        return try {
            // Get the token from UserPreferences
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }

            val response = itemApiService.deleteItem("Bearer $token", itemId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success) {
                    Result.success(Unit)
                } else {
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                Result.failure(Exception("Failed to delete item: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Null becomes an empty text part rather than being left out, so the field is always present
     * in the form.
     */
    private fun toTextRequestBody(value: String?): RequestBody =
        (value ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * Null and false both give "0"; only true gives "1".
     */
    internal fun boolToFlag(value: Boolean?): String = if (value == true) "1" else "0"

    /**
     * Flattens tags into indexed form fields named tags[i][name] and tags[i][price]. Null fields
     * are skipped, but the index still follows list position. For example, [{name "Spicy", price
     * "1.5"}, {name null, price "2"}] gives the keys tags[0][name], tags[0][price] and
     * tags[1][price]. A null or empty list gives an empty map, so no tag fields are sent.
     */
    internal fun buildTagsParts(tags: List<TagsItem>?): Map<String, RequestBody> {
        val map = mutableMapOf<String, RequestBody>()
        tags?.forEachIndexed { index, tag ->
            tag.name?.let { map["tags[$index][name]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
            tag.price?.let { map["tags[$index][price]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        }
        return map
    }
}
