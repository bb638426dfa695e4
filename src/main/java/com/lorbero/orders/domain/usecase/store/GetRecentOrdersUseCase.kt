/*
 * Builds a cold flow of recent orders: Loading first, then the repository's first page cut to a
 * limit, or an Error.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * USE CASE: Get recent orders, taken from the first page of orders
 */
class GetRecentOrdersUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(limit: Int = 10): Flow<Resource<List<Order>>> = flow {
        try {
            emit(Resource.Loading())

            // Only page 1 is fetched, so limit 10 on a 7-order page yields 7 orders and limit 0
            // yields an empty list; a negative limit makes take throw, and the catch below turns
            // that into Error.
            orderRepository.getOrders(page = 1).fold(
                onSuccess = { orders ->
                    emit(Resource.Success(orders.take(limit)))
                },
                onFailure = { error ->
                    emit(Resource.Error(error.message ?: "Failed to load recent orders"))
                }
            )
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
