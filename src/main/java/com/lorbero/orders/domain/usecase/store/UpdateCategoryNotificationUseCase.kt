/*
 * Runs one toggle of the category notification setting as a cold Flow. Each time the flow is
 * collected it emits Loading, calls the repository once, and then emits Success or Error. Both a
 * failed Result and a thrown exception end as Error.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateCategoryNotificationUseCase @Inject constructor(
    private val storeSettingsRepository: StoreSettingsRepository
) {
    suspend operator fun invoke(enabled: Boolean): Flow<Resource<Unit>> = flow {
        // Loading is emitted before the repository call starts, so the collector sees it first.
        emit(Resource.Loading())
        try {
            // fold turns the returned Result into the single terminal emission. A failure with a
            // null message falls back to the fixed text.
            storeSettingsRepository.updateCategoryNotification(enabled)
                .fold(
                    onSuccess = { emit(Resource.Success(Unit)) },
                    onFailure = { error ->
                        emit(
                            Resource.Error(
                                error.message ?: "Failed to update category notification"
                            )
                        )
                    }
                )
        } catch (e: Exception) {
            // This catches exceptions thrown by the call itself rather than returned as a failed
            // Result. It uses its own generic fallback text.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
