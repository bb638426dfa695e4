package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case for fetching order items for a specific order.
 */
class GetOrderItemsUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    /**
     * Fetches order items for the given order ID.
     *
     * @param orderId The ID of the order.
     * @return Flow of Resource containing list of OrderItems.
     */
    operator fun invoke(orderId: Int): Flow<Resource<List<OrderItem>>> = flow {
        emit(Resource.Loading())

        // Items are read from the full order details fetch.
        val result = orderRepository.getOrderDetails(orderId)

        // A null order or null items yields Success with an empty list, not Error, so callers
        // cannot tell a missing order from an empty one.
        result.onSuccess { order ->
            val items = order?.items ?: emptyList()
            emit(Resource.Success(items))
        }.onFailure { throwable ->
            emit(Resource.Error(throwable.message ?: "Failed to fetch order items"))
        }
    }.catch { throwable ->
        emit(Resource.Error(throwable.message ?: "An unexpected error occurred"))
    }
}
