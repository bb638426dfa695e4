/*
 * Forwards a category update to the repository after trimming the name, description and phone,
 * with no name checks and no exception catching, unlike ManageCategoryUseCase.updateCategory.
 */
package com.lorbero.orders.domain.usecase.category

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UpdateCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) {
    /**
     * A blank name reaches the repository as an empty string after trimming; sortOrder and
     * whatsappMobile default to 0 and null when omitted.
     */
    operator fun invoke(
        id: Int,
        name: String,
        description: String?,
        isActive: Boolean,
        sortOrder: Int = 0,
        whatsappMobile: String? = null
    ): Flow<Resource<Category>> =
        categoryRepository.updateCategory(
            id = id,
            name = name.trim(),
            description = description?.trim(),
            isActive = isActive,
            sortOrder = sortOrder,
            whatsappMobile = whatsappMobile?.trim()
        )
}
