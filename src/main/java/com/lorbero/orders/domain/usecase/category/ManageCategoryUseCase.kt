/*
 * Checks and trims category input before create and update calls reach the repository, and wraps
 * create, update and delete so that an exception thrown inside their flows becomes a
 * Resource.Error emission. An invalid name never reaches the repository; a one-item flow carrying
 * the error is returned instead.
 */
package com.lorbero.orders.domain.usecase.category

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf

class ManageCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) {
    fun createCategory(name: String, description: String?, sortOrder: Int = 0, whatsappMobile: String? = null): Flow<Resource<Category>> {
        // Validation
        if (name.isBlank()) {
            return flowOf(Resource.Error("Category name cannot be empty"))
        }
        
        // Length is counted after trimming, so " a " becomes "a" with length 1 and is rejected;
        // whitespace-only names were already caught by the blank check.
        if (name.trim().length < 2) {
            return flowOf(Resource.Error("Category name must be at least 2 characters"))
        }
        
        // The repository receives trimmed values; a null description or phone stays null rather
        // than becoming empty.
        return categoryRepository.createCategory(name.trim(), description?.trim(), sortOrder, whatsappMobile?.trim())
            .catch { e ->
                emit(Resource.Error(e.message ?: "An unexpected error occurred"))
            }
    }
    
    fun updateCategory(
        id: Int,
        name: String,
        description: String?,
        isActive: Boolean,
        sortOrder: Int = 0,
        whatsappMobile: String? = null
    ): Flow<Resource<Category>> {
        // Validation
        if (name.isBlank()) {
            return flowOf(Resource.Error("Category name cannot be empty"))
        }
        
        if (name.trim().length < 2) {
            return flowOf(Resource.Error("Category name must be at least 2 characters"))
        }
        
        return categoryRepository.updateCategory(id, name.trim(), description?.trim(), isActive, sortOrder, whatsappMobile?.trim())
            .catch { e ->
                emit(Resource.Error(e.message ?: "An unexpected error occurred"))
            }
    }
    
    /**
     * Unlike DeleteCategoryUseCase, this path turns a thrown exception into an error emission,
     * falling back to a generic message when the exception has none.
     */
    fun deleteCategory(id: Int): Flow<Resource<Unit>> {
        return categoryRepository.deleteCategory(id)
            .catch { e ->
                emit(Resource.Error(e.message ?: "An unexpected error occurred"))
            }
    }
}
