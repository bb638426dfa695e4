package com.lorbero.orders.data.repository

import android.util.Log
import com.google.gson.Gson
import com.lorbero.orders.data.api.CategoryApiService
import com.lorbero.orders.data.model.CategoryRequest
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.CategoryRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.json.JSONObject

@Singleton
class CategoryRepositoryImpl @Inject constructor(
    private val categoryApiService: CategoryApiService,
    private val userPreferences: UserPreferences
) : CategoryRepository {
    
    /**
     * Used only to turn responses back into JSON for debug logging; parsing of responses happens
     * elsewhere.
     */
    private val gson = Gson()
    
    /**
     * Null means there is no cache. Only getCategoriesFlow writes a list here, and invalidateCache
     * resets it.
     */
    private var cachedCategories: List<Category>? = null
    /**
     * Wall-clock milliseconds at which cachedCategories was filled; 0 whenever the cache is
     * cleared.
     */
    private var cacheTimestamp: Long = 0
    /**
     * Volatile so a fetch on another thread sees an increment made by invalidateCache.
     * getCategoriesFlow compares a snapshot of this value before writing the cache.
     */
    @Volatile
    private var cacheGeneration = 0
    /**
     * 5 * 60 * 1000 = 300000 ms; an entry older than this is refetched.
     */
    private val cacheValidityDuration = 5 * 60 * 1000L // 5 minutes
    
    /**
     * Called only after a create, update or delete that the server reports as successful.
     */
    private fun invalidateCache() {
        LogUtil.d("CategoryRepository", "Cache invalidated")
        cachedCategories = null
        cacheTimestamp = 0
        // Bumping the generation makes any fetch that read the old value skip its cache write,
        // even if that fetch finishes after this clear.
        cacheGeneration++
    }

    /**
     * Always goes to the network and never reads or fills the cache; forceRefresh is only logged.
     */
    override fun getCategories(forceRefresh: Boolean): Flow<Resource<List<Category>>> = flow {
        LogUtil.d("CategoryRepository", "=== getCategories START ===")
        LogUtil.d("CategoryRepository", "forceRefresh: $forceRefresh")
        emit(Resource.Loading())
        try {
            // Get the auth token and store ID
            val token = userPreferences.getAuthToken()
            val storeId = userPreferences.getStoreId()
            LogUtil.d("CategoryRepository", "getCategories - token: ${if (token.isNullOrBlank()) "NULL/BLANK" else "<redacted>"}, storeId: $storeId")
            
            // Check if token is available
            if (token.isNullOrBlank() || storeId == null) {
                // The store id is not sent on this request, but a missing one still counts as not
                // logged in.
                LogUtil.w("CategoryRepository", "getCategories - Authentication failed")
                emit(Resource.Error("Authentication required. Please log in again."))
                return@flow
            }

            LogUtil.d("CategoryRepository", "getCategories - Making API call")
            // The token is sent as a Bearer Authorization value.
            val response = categoryApiService.getCategoriesWrapped("Bearer $token")
            
            LogUtil.d("CategoryRepository", "getCategories - API response: isSuccessful=${response.isSuccessful}, hasBody=${response.body() != null}")
            
            // A successful status with an empty body falls through to the HTTP-error branch below.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                LogUtil.d("CategoryRepository", "getCategories - API Response Success: ${apiResponse?.success}")
                LogUtil.d("CategoryRepository", "getCategories - API Response Message: ${apiResponse?.message}")
                LogUtil.d("CategoryRepository", "getCategories - API Response Data Type: ${apiResponse?.data?.javaClass?.simpleName}")
                
                // Log the full JSON response for debugging
                try {
                    val jsonResponse = gson.toJson(apiResponse)
                    LogUtil.d("CategoryRepository", "getCategories - Full JSON Response: $jsonResponse")
                } catch (e: Exception) {
                    LogUtil.e("CategoryRepository", "getCategories - Failed to serialize response to JSON: ${e.message}")
                }
                
                // Both the envelope's success flag and its data must be present; success=false, or
                // true with null data, becomes an "API Error" with the server message.
                if (apiResponse?.success == true && apiResponse.data != null) {
                    try {
                        // A null categories list inside data leaves domainCategories null instead
                        // of throwing.
                        val domainCategories = apiResponse.data?.categories?.map { it.toDomainModel() }
                        LogUtil.d("CategoryRepository", "getCategories - Successfully parsed categories, count: ${domainCategories?.size}")
                        
                        // Log each category
                        domainCategories?.forEachIndexed { index, category ->
                            LogUtil.d("CategoryRepository", "Category $index: id=${category.id}, name='${category.name}', isActive=${category.isActive}")
                        }
                        
                        // When categories was null, no further value is emitted, so the collector
                        // sees only Loading and the flow completes.
                        if (domainCategories != null) {
                            emit(Resource.Success(domainCategories))
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a cancelled collector is not reported
                        // as a parse error.
                        if (e is CancellationException) throw e
                        LogUtil.e("CategoryRepository", "getCategories - Error parsing categories data: ${e.message}")
                        emit(Resource.Error("Failed to parse categories data: ${e.message}"))
                    }
                } else {
                    LogUtil.e("CategoryRepository", "getCategories - API Error: success=${apiResponse?.success}, data=${apiResponse?.data}, message=${apiResponse?.message}")
                    emit(Resource.Error("API Error: ${apiResponse?.message}"))
                }
            } else {
                LogUtil.e("CategoryRepository", "getCategories - HTTP Error: ${response.code()} - ${response.message()}")
                emit(Resource.Error("Failed to fetch categories: ${response.message()}"))
            }
        } catch (e: Exception) {
            // Rethrowing CancellationException keeps coroutine cancellation working; every other
            // exception becomes a Resource.Error.
            if (e is CancellationException) throw e
            LogUtil.e("CategoryRepository", "getCategories - Exception: ${e.message}", e)
            // Exceptions without a message get the generic text.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
        LogUtil.d("CategoryRepository", "=== getCategories END ===")
    }
    
    /**
     * Serves the cache when it is fresh and otherwise fetches. Every failure path emits an empty
     * list instead of an error, so collectors cannot tell a failure from a store with no
     * categories.
     */
    override fun getCategoriesFlow(): Flow<List<Category>> = flow {
        LogUtil.d("CategoryRepository", "=== getCategoriesFlow START ===")
        
        // Check cache first
        val currentTime = System.currentTimeMillis()
        // The check is strictly less than the limit. Example: cached at 1000000; a call at 1299999
        // (age 299999) is served from cache, but a call at 1300000 (age 300000) refetches.
        if (cachedCategories != null && (currentTime - cacheTimestamp) < cacheValidityDuration) {
            LogUtil.d("CategoryRepository", "getCategoriesFlow - Using cached data, ${cachedCategories!!.size} categories")
            // Reads the field again through let because it is a mutable var shared across calls.
            cachedCategories?.let { emit(it) }
            return@flow
        }
        
        try {
            val token = userPreferences.getAuthToken()
            val storeId = userPreferences.getStoreId()
            
            LogUtil.d("CategoryRepository", "getCategoriesFlow - token: ${if (token.isNullOrBlank()) "NULL/BLANK" else "<redacted>"}, storeId: $storeId")
            
            if (token.isNullOrBlank() || storeId == null) {
                // Unlike getCategories, missing credentials produce an empty list and not an
                // error.
                LogUtil.w("CategoryRepository", "getCategoriesFlow - Authentication failed, emitting empty list")
                emit(emptyList())
                return@flow
            }
            
            // Taken before the network call, so a mutation that finishes while the request is in
            // flight changes cacheGeneration and blocks the write below.
            val generation = cacheGeneration
            LogUtil.d("CategoryRepository", "getCategoriesFlow - Making API call")
            val response = categoryApiService.getCategoriesWrapped("Bearer $token")
            
            LogUtil.d("CategoryRepository", "getCategoriesFlow - API response: isSuccessful=${response.isSuccessful}, hasBody=${response.body() != null}")
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                LogUtil.d("CategoryRepository", "getCategoriesFlow - API Response Success: ${apiResponse?.success}")
                LogUtil.d("CategoryRepository", "getCategoriesFlow - API Response Message: ${apiResponse?.message}")
                LogUtil.d("CategoryRepository", "getCategoriesFlow - API Response Data Type: ${apiResponse?.data?.javaClass?.simpleName}")
                
                // Log the full JSON response for debugging
                try {
                    val jsonResponse = gson.toJson(apiResponse)
                    LogUtil.d("CategoryRepository", "getCategoriesFlow - Full JSON Response: $jsonResponse")
                } catch (e: Exception) {
                    LogUtil.e("CategoryRepository", "getCategoriesFlow - Failed to serialize response to JSON: ${e.message}")
                }
                
                if (apiResponse?.success == true && apiResponse.data != null) {
                    try {
                        val domainCategories = apiResponse.data?.categories?.map { it.toDomainModel() }
                        LogUtil.d("CategoryRepository", "getCategoriesFlow - Successfully parsed categories, count: ${domainCategories?.size}")
                        
                        // Cache the results
                        if (generation == cacheGeneration) {
                            // If categories was null this stores null, which leaves the cache
                            // empty.
                            cachedCategories = domainCategories
                            // The timestamp is taken after the response arrives, so the five
                            // minutes count from then and not from the request.
                            cacheTimestamp = System.currentTimeMillis()
                            LogUtil.d("CategoryRepository", "getCategoriesFlow - Categories cached at timestamp: $cacheTimestamp")
                        }
                        
                        // Log each category
                        domainCategories?.forEachIndexed { index, category ->
                            LogUtil.d("CategoryRepository", "Category $index: id=${category.id}, name='${category.name}', isActive=${category.isActive}")
                        }
                        
                        // A null list emits nothing here, the same as in getCategories.
                        if (domainCategories != null) {
                            emit(domainCategories)
                        }
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        LogUtil.e("CategoryRepository", "getCategoriesFlow - Error parsing categories data: ${e.message}")
                        emit(emptyList())
                    }
                } else {
                    LogUtil.e("CategoryRepository", "getCategoriesFlow - API Error: success=${apiResponse?.success}, data=${apiResponse?.data}, message=${apiResponse?.message}")
                    emit(emptyList())
                }
            } else {
                LogUtil.e("CategoryRepository", "getCategoriesFlow - HTTP Error: ${response.code()} - ${response.message()}")
                emit(emptyList())
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtil.e("CategoryRepository", "getCategoriesFlow - Exception: ${e.message}", e)
            emit(emptyList())
        }
        LogUtil.d("CategoryRepository", "=== getCategoriesFlow END ===")
    }

    /**
     * Sends the new category as multipart text parts. The trailing catch turns any exception
     * thrown inside the flow, including network failures, into Resource.Error.
     */
    override fun createCategory(
        name: String,
        description: String?,
        sortOrder: Int,
        whatsappMobile: String?
    ): Flow<Resource<Category>> = flow {
        emit(Resource.Loading())
        // Get the auth token and store ID
        val token = userPreferences.getAuthToken()
        val storeId = userPreferences.getStoreId()
        
        // Check if token is available
        if (token.isNullOrBlank() || storeId == null) {
            // Returns before any request is built when the token is blank or the store id is
            // missing.
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        // Convert to RequestBody
        val nameBody = RequestBody.create("text/plain".toMediaType(), name)
        // Optional fields become null parts when their argument is null.
        val descriptionBody = description?.let { RequestBody.create("text/plain".toMediaType(), it) }
        // New categories are always sent as active ("1"); there is no parameter to change this.
        val isActiveBody = RequestBody.create("text/plain".toMediaType(), "1")
        val sortOrderBody = RequestBody.create("text/plain".toMediaType(), sortOrder.toString())
        val whatsappMobileBody = whatsappMobile?.let { RequestBody.create("text/plain".toMediaType(), it) }
        // The store id goes in the request body here, unlike the update and delete calls.
        val storeIdBody = RequestBody.create("text/plain".toMediaType(), storeId.toString())

        val response = categoryApiService.createCategory(
            token = "Bearer $token",
            name = nameBody,
            description = descriptionBody,
            isActive = isActiveBody,
            sortOrder = sortOrderBody,
            whatsappMobile = whatsappMobileBody,
            storeId = storeIdBody
        )
        // An empty body on a successful status is handled as an HTTP failure.
        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()
            if (apiResponse?.success == true && apiResponse.data != null) {
                // Invalidate cache since a new category was created
                invalidateCache()
                // The cache is cleared before Success is emitted, so a collector that reloads on
                // Success through getCategoriesFlow reaches the network.
                emit(Resource.Success(apiResponse.data.toDomainModel()))
            } else {
                emit(Resource.Error("Failed to create category: ${apiResponse?.message}"))
            }
        } else {
            emit(Resource.Error("Failed to create category: ${response.message()}"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /**
     * Sends the fields as a JSON CategoryRequest. The store id is checked but not included in the
     * request.
     */
    override fun updateCategory(
        id: Int,
        name: String,
        description: String?,
        isActive: Boolean,
        sortOrder: Int,
        whatsappMobile: String?
    ): Flow<Resource<Category>> = flow {
        emit(Resource.Loading())
        // Get the auth token and store ID
        val token = userPreferences.getAuthToken()
        val storeId = userPreferences.getStoreId()
        
        // Check if token is available
        if (token.isNullOrBlank() || storeId == null) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        val categoryRequest = CategoryRequest(
            name = name,
            description = description,
            isActive = isActive,
            sortOrder = sortOrder,
            whatsappMobile = whatsappMobile
        )

        val response = categoryApiService.updateCategory(
            token = "Bearer $token",
            id = id,
            request = categoryRequest
        )
        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()
            if (apiResponse?.success == true && apiResponse.data != null) {
                // Invalidate cache since category was updated
                invalidateCache()
                emit(Resource.Success(apiResponse.data.toDomainModel()))
            } else {
                emit(Resource.Error("Failed to update category: ${apiResponse?.message}"))
            }
        } else {
            // This line logs under a tag other than the repository's own.
            Log.e("AddEditCategoryViewModel", "updateCategory:")

            // Reads a validation body shaped like {"errors": {field: [messages]}}. A body that is
            // not a JSON object makes JSONObject throw, and the trailing catch turns that into a
            // Resource.Error.
            val errorBody = response.errorBody()?.string()
            val jsonObj = JSONObject(errorBody)
            val errorsObj = jsonObj.optJSONObject("errors")
            val errorMessages = mutableListOf<String>()

            // Collects the messages from every field in the order the keys are iterated; a field
            // whose value is not an array is skipped.
            errorsObj?.keys()?.forEach { key ->
                val errorsArray = errorsObj.optJSONArray(key)
                if (errorsArray != null) {
                    for (i in 0 until errorsArray.length()) {
                        errorMessages.add(errorsArray.getString(i))
                    }
                }
            }

            // Each message becomes its own Error emission. Example:
            // {"errors":{"name":["Required","Too short"]}} emits two errors in sequence, and a
            // collector that keeps only the latest shows "Too short".
            errorMessages.forEach {
                Log.e("AddEditCategoryViewModel", "error $it")
                emit(Resource.Error("Failed to update category: $it"))
            }
            // Falls back to the HTTP status message when there is no "errors" object or it holds
            // no arrays.
            if (errorMessages.isEmpty()) {
                emit(Resource.Error("Failed to update category: ${response.message()}"))
            }
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }

    /**
     * Only the token is required here; the store id is neither checked nor sent.
     */
    override fun deleteCategory(id: Int): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())
        // Get the auth token
        val token = userPreferences.getAuthToken()
        
        // Check if token is available
        if (token.isNullOrBlank()) {
            emit(Resource.Error("Authentication required. Please log in again."))
            return@flow
        }

        val response = categoryApiService.deleteCategory(
            token = "Bearer $token",
            id = id
        )
        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()
            // Success needs only the envelope flag, since a delete returns no category data.
            if (apiResponse?.success == true) {
                // Invalidate cache since category was deleted
                invalidateCache()
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error("Failed to delete category: ${apiResponse?.message}"))
            }
        } else {
            // Uses the same {"errors": {field: [messages]}} parsing as updateCategory, with one
            // Error per message and the status message as the fallback.
            val errorBody = response.errorBody()?.string()
            val jsonObj = JSONObject(errorBody)
            val errorsObj = jsonObj.optJSONObject("errors")
            val errorMessages = mutableListOf<String>()

            errorsObj?.keys()?.forEach { key ->
                val errorsArray = errorsObj.optJSONArray(key)
                if (errorsArray != null) {
                    for (i in 0 until errorsArray.length()) {
                        errorMessages.add(errorsArray.getString(i))
                    }
                }
            }

            errorMessages.forEach {
                Log.e("AddEditCategoryViewModel", "error $it")
                emit(Resource.Error("Failed to delete category: $it"))
            }
            if (errorMessages.isEmpty()) {
                emit(Resource.Error("Failed to delete category: ${response.message()}"))
            }
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}

// Extension function to map from data model to domain model
private fun com.lorbero.orders.data.model.Category.toDomainModel(): Category {
    // A null name becomes an empty string; every other field is copied as it is.
    return Category(
        id = id,
        name = name ?: "",
        description = description,
        isActive = isActive,
        sortOrder = sortOrder,
        whatsappMobile = whatsappMobile,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
