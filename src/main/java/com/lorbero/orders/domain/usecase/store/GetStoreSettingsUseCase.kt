/*
 * Turns the repository's store settings Result into a cold flow of Loading followed by a Success
 * or Error Resource. Failed Results and thrown exceptions both become message text.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.model.StoreSettings
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetStoreSettingsUseCase @Inject constructor(
    private val storeSettingsRepository: StoreSettingsRepository
) {
    suspend operator fun invoke(): Flow<Resource<StoreSettings>> = flow {
        emit(Resource.Loading())
        
        try {
            val result = storeSettingsRepository.getStoreSettings()
            if (result.isSuccess) {
                // onSuccess and onFailure are inline, so the suspending emit can run inside their
                // lambdas. The isSuccess branch means only one of them fires.
                result.onSuccess { settings ->
                    emit(Resource.Success(settings))
                }
            } else {
                result.onFailure { error ->
                    emit(Resource.Error(error.message ?: "Failed to fetch store settings"))
                }
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
