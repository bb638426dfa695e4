package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.data.repository.DashboardData
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * USE CASE: Get dashboard data
 *
 * RESPONSIBILITY:
 * - Wrap dashboard data from store repository in loading, success and error states
 * - Handle errors
 */
class GetDashboardDataUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    operator fun invoke(): Flow<Resource<DashboardData>> = flow {
        try {
            emit(Resource.Loading())

            // Each value the repository emits becomes its own Success or Error, so a null after
            // valid data shows an error without ending collection.
            storeRepository.getDashboardData().collect { data ->
                if (data != null) {
                    emit(Resource.Success(data))
                } else {
                    emit(Resource.Error("Failed to load dashboard data"))
                }
            }
        } catch (e: Exception) {
            // An exception without a message still produces an Error after Loading.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
