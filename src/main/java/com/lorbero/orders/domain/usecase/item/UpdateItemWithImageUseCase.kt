/*
 * Checks an edited item and sends it to the repository as an update, in one of two ways. Without a
 * new image, it sends an ItemRequest plus tag parts. With an image URI, it sends a multipart form
 * whose image bytes are copied through a temporary cache file. invoke returns a flow that emits
 * Loading, then an Error for the first failed check or the outcome of the repository call. Both
 * paths share buildTagsParts, and the image path always deletes its temporary file before
 * returning.
 */
package com.lorbero.orders.domain.usecase.item

import android.content.Context
import android.net.Uri
import com.lorbero.orders.data.model.ItemRequest
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * The application context is used only for the cache directory and the content resolver in the
 * image path.
 */
class UpdateItemWithImageUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    @ApplicationContext private val context: Context
) {
    /**
     * The flow is cold, so the checks and the repository call run only when it is collected, and
     * they run again for each collector.
     */
    operator fun invoke(item: Item, imageUri: Uri?): Flow<Resource<Item>> = flow {
        LogUtil.d("UpdateItemWithImageUseCase", "invoke() called with item: id=${item.id}, name='${item.name}', categoryId=${item.categoryId}, price='${item.price}', imageUri=${imageUri != null}")
        emit(Resource.Loading())
        try {
            // Validation
            if (item.name.isBlank()) {
                LogUtil.e("UpdateItemWithImageUseCase", "invoke() - Validation failed: item name is blank")
                emit(Resource.Error("Item name cannot be empty"))
                return@flow
            }
            // The name is not trimmed, so " a" passes both checks because it is not blank and has
            // length 2, while "a" is rejected here.
            if (item.name.length < 2) {
                LogUtil.e("UpdateItemWithImageUseCase", "invoke() - Validation failed: item name too short: '${item.name}' (length: ${item.name.length})")
                emit(Resource.Error("Item name must be at least 2 characters"))
                return@flow
            }
            val priceValue = try {
                item.price.toDouble()
            } catch (e: NumberFormatException) {
                emit(Resource.Error("Invalid price format"))
                return@flow
            }
            // Zero and negative values are rejected, for example "0" parses to 0.0 and fails here,
            // while "0.01" passes.
            if (priceValue <= 0) {
                LogUtil.e("UpdateItemWithImageUseCase", "invoke() - Validation failed: price must be greater than 0: $priceValue")
                emit(Resource.Error("Price must be greater than 0"))
                return@flow
            }
            // Both branches produce a Result of the data-layer Item, so the fold below handles
            // them the same way.
            val result = if (imageUri != null) {
                LogUtil.d("UpdateItemWithImageUseCase", "invoke() - Updating item with new image")
                // Update with new image
                updateItemWithImage(item, imageUri)
            } else {
                LogUtil.d("UpdateItemWithImageUseCase", "invoke() - Updating item without new image")
                // Update without image, tags as parts map
                val tagsParts = buildTagsParts(item.tagList)
                // The arguments are positional, so their order must match ItemRequest's
                // constructor. The nested category's id takes priority over categoryId.
                val request = ItemRequest(
                    item.name,
                    item.category?.id ?: item.categoryId,
                    priceValue,
                    item.customizable,
                    item.chooseMultiple,
                    tagsParts,
                    null,
                    item.stockQuantity,
                    item.manageStock
                )
                itemRepository.updateItem(item.id, request)
            }
            // On success, the data item is mapped to a domain Item. A missing category becomes id
            // 0 with the name "Unknown".
            result.fold(
                onSuccess = { dataItem ->
                    LogUtil.d("UpdateItemWithImageUseCase", "invoke() - Repository call successful, converting data model to domain model")
                    val id = dataItem.id
                    val name = dataItem.name
                    val categoryId = dataItem.category?.id
                    val price = dataItem.price
                    LogUtil.d("UpdateItemWithImageUseCase", "invoke() - DataItem received: id=$id, name='$name', categoryId=$categoryId, price='$price'")
                    val domainCategory = com.lorbero.orders.domain.model.Category(
                        id = dataItem.category?.id ?: 0,
                        name = dataItem.category?.name ?: "Unknown"
                    )
                    val domainItem = Item(
                        id = dataItem.id,
                        name = dataItem.name.toString(),
                        category = domainCategory,
                        categoryId = dataItem.category?.id ?: 0,
                        price = dataItem.price.toString(),
                        imageUrl = dataItem.imageUrl,
                        customizable = dataItem.customizable,
                        chooseMultiple = dataItem.chooseMultiple,
                        tagList = dataItem.tagsList,
                        stockQuantity = dataItem.stockQuantity,
                        manageStock = dataItem.manageStock,
                        inStock = dataItem.inStock
                    )
                    LogUtil.d("UpdateItemWithImageUseCase", "invoke() - Created domain Item: id=${domainItem.id}, name='${domainItem.name}', categoryId=${domainItem.categoryId}, price='${domainItem.price}'")
                    emit(Resource.Success(domainItem))
                },
                onFailure = { throwable ->
                    LogUtil.e("UpdateItemWithImageUseCase", "invoke() - Repository call failed: ${throwable.message}")
                    emit(Resource.Error(throwable.message ?: "Failed to update item"))
                }
            )
        } catch (e: Exception) {
            // Exceptions thrown by the checks, the non-image repository call or the mapping end up
            // here as a single Error.
            LogUtil.e("UpdateItemWithImageUseCase", "invoke() - Unexpected error: ${e.message}", e)
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }

    // Builds indexed multipart parts for each tag's name and price
    private fun buildTagsParts(tags: List<TagsItem>?): Map<String, RequestBody> {
        // Keys use each tag's position in the list, and a null field simply skips its key. For
        // example, tags A(name "x", price "2") and B(name null, price "3") give tags[0][name],
        // tags[0][price] and tags[1][price]. A null list gives an empty map.
        val parts = mutableMapOf<String, RequestBody>()
        tags?.forEachIndexed { index, tag ->
            tag.name?.let { parts["tags[${index}][name]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
            tag.price?.let { parts["tags[${index}][price]"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        }
        return parts
    }

    private suspend fun updateItemWithImage(
        item: Item,
        imageUri: Uri
    ): Result<com.lorbero.orders.data.model.Item> {
        // The millisecond timestamp keeps the name apart from earlier files in the cache
        // directory.
        val file = File(context.cacheDir, "temp_item_${System.currentTimeMillis()}.jpg")
        return try {
            LogUtil.d("UpdateItemWithImageUseCase", "updateItemWithImage() - Creating temporary file from URI")
            // If openInputStream returns null, nothing is copied and no file is created. The form
            // is then sent with a null image part.
            val inputStream = context.contentResolver.openInputStream(imageUri)
            inputStream?.use { input ->
                FileOutputStream(file).use { outputStream ->
                    input.copyTo(outputStream)
                }
            }
            val nameRequest = item.name.toRequestBody("text/plain".toMediaTypeOrNull())
            val categoryRequest = (item.category?.id ?: item.categoryId).toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // The raw price string is sent here, not the parsed double. So "1e2" goes out as "1e2"
            // on this path, but as 100.0 through ItemRequest.
            val priceRequest = item.price.toRequestBody("text/plain".toMediaTypeOrNull())
            // Booleans are sent as "1" or "0".
            val customizableRequest = (if (item.customizable) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val chooseMultipleRequest = (if (item.chooseMultiple) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val tagsParts = buildTagsParts(item.tagList)
            // A null stock quantity is sent as "0", and a null manageStock counts as false.
            val stockQuantityRequest = (item.stockQuantity ?: 0).toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val manageStockRequest = (if (item.manageStock == true) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
            val imagePart = if (file.exists()) {
                // The whole file is read into memory here, so the body no longer needs the file
                // that finally deletes.
                val requestFile = file.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("image", file.name, requestFile)
            } else null
            itemRepository.updateItemWithImage(
                itemId = item.id,
                name = nameRequest,
                categoryId = categoryRequest,
                price = priceRequest,
                customizable = customizableRequest,
                chooseMultiple = chooseMultipleRequest,
                tags = tagsParts,
                stockQuantity = stockQuantityRequest,
                manageStock = manageStockRequest,
                image = imagePart
            )
        } catch (e: Exception) {
            // Exceptions from copying or from the repository call become a failed Result, so
            // invoke reports them through onFailure.
            LogUtil.e("UpdateItemWithImageUseCase", "updateItemWithImage() - Error: ${e.message}", e)
            Result.failure(e)
        } finally {
            // The file is deleted after both success and failure. If the file was never created,
            // the false result of delete is ignored.
            file.delete()
        }
    }
}
