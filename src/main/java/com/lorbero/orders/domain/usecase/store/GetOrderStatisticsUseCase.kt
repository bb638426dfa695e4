/*
 * Wraps the repository's order statistics Result in a cold flow that emits Loading first and then
 * one Success or Error, so collectors can show progress before the outcome.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.data.model.OrderStatistics
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * USE CASE: Get order statistics
 */
class GetOrderStatisticsUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(): Flow<Resource<OrderStatistics>> = flow {
        try {
            emit(Resource.Loading())

            // fold is inline, so emit works inside its lambdas; a failed Result becomes Error with
            // its message, or a fixed fallback when the message is null.
            orderRepository.getOrderStatistics().fold(
                onSuccess = { statistics ->
                    emit(Resource.Success(statistics))
                },
                onFailure = { error ->
                    emit(Resource.Error(error.message ?: "Failed to load order statistics"))
                }
            )
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
