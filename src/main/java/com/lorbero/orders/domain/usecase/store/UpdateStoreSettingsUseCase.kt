/*
 * Runs a store settings update and reports it as a flow of Loading followed by one Success or
 * Error.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.model.StoreSettings
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateStoreSettingsUseCase @Inject constructor(
    private val storeSettingsRepository: StoreSettingsRepository
) {
    /**
     * Cold flow: nothing is sent until it is collected, and each collection sends the update
     * again.
     */
    suspend operator fun invoke(settings: StoreSettings): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())
        // Failures returned in the Result go through onFailure; the catch covers exceptions the
        // call throws instead.
        try {
            storeSettingsRepository.updateStoreSettings(settings)
                .fold(
                    onSuccess = { emit(Resource.Success(Unit)) },
                    onFailure = { error ->
                        emit(Resource.Error(error.message ?: "Failed to update store settings"))
                    }
                )
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
