/*
 * Exposes two repository reads of categories: a fetch whose results come wrapped in Resource
 * states, and a plain flow of category lists.
 */
package com.lorbero.orders.domain.usecase.category

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetCategoriesUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) {
    /**
     * forceRefresh defaults to false and is passed through unchanged; what it changes is decided
     * by the repository.
     */
    operator fun invoke(forceRefresh: Boolean = false): Flow<Resource<List<Category>>> =
        categoryRepository.getCategories(forceRefresh)
    
    fun getCategoriesFlow(): Flow<List<Category>> = 
        categoryRepository.getCategoriesFlow()
}
