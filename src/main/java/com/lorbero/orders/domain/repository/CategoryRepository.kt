/*
 * Declares category operations as flows of Resource, plus getCategoriesFlow, which emits plain
 * category lists without Resource wrapping; create and update take the category fields one by one.
 */
package com.lorbero.orders.domain.repository

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Resource

import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    fun getCategories(forceRefresh: Boolean = false): Flow<Resource<List<Category>>>
    fun getCategoriesFlow(): Flow<List<Category>>
    fun createCategory(
        name: String,
        description: String? = null,
        sortOrder: Int = 0,
        whatsappMobile: String? = null
    ): Flow<Resource<Category>>
    
    /**
     * Unlike createCategory, this takes isActive, and because it defaults to true, leaving it out
     * marks the category active.
     */
    fun updateCategory(
        id: Int,
        name: String,
        description: String? = null,
        isActive: Boolean = true,
        sortOrder: Int = 0,
        whatsappMobile: String? = null
    ): Flow<Resource<Category>>
    
    fun deleteCategory(id: Int): Flow<Resource<Unit>>
}
