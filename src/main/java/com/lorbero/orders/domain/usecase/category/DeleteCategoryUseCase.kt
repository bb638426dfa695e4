/*
 * Passes a category id straight to the repository's delete call and returns its result flow as is,
 * with no validation or error catching of its own.
 */
package com.lorbero.orders.domain.usecase.category

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DeleteCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) {
    operator fun invoke(categoryId: Int): Flow<Resource<Unit>> =
        categoryRepository.deleteCategory(categoryId)
}
