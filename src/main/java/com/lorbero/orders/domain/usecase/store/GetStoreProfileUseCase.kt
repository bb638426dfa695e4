/*
 * Wraps a one-shot store profile fetch from StoreRepository in a cold flow that emits Loading,
 * then one Success or Error. It also passes the repository's reactive profile flow through
 * unchanged.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for fetching store profile
 */
class GetStoreProfileUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    /**
     * Each collector starts a fresh repository call and sees Loading before the result.
     */
    operator fun invoke(forceRefresh: Boolean = false): Flow<Resource<StoreProfile>> = flow {
        emit(Resource.Loading())
        
        try {
            val result = storeRepository.getStoreProfile()
            
            if (result.isSuccess) {
                val profile = result.getOrNull()!!
                emit(Resource.Success(profile))
            } else {
                val error = result.exceptionOrNull()
                // A failed Result whose exception has no message falls back to this fixed text.
                val errorMessage = error?.message ?: "Failed to fetch store profile"
                emit(Resource.Error(errorMessage))
            }
            
        } catch (e: Exception) {
            // A thrown repository exception, as opposed to a failed Result, also reaches
            // collectors as an Error Resource rather than as an exception.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
    
    /**
     * Get store profile as flow (reactive updates)
     */
    fun getStoreProfileFlow(): Flow<StoreProfile?> = storeRepository.getStoreProfileFlow()
}
