package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case for fetching order details by ID.
 */
class GetOrderByIdUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    /**
     * Fetches order details for the given order ID.
     *
     * @param orderId The ID of the order to fetch.
     * @return Flow of Resource containing the Order.
     */
    operator fun invoke(orderId: Int): Flow<Resource<Order>> = flow {
        // Collectors get Loading first, then one Success or Error.
        emit(Resource.Loading())

        val result = orderRepository.getOrderDetails(orderId)

        // The order is passed through as returned; the repository's failure message, or a fixed
        // fallback, becomes the Error text.
        result.onSuccess { order ->
            emit(Resource.Success(order))
        }.onFailure { throwable ->
            emit(Resource.Error(throwable.message ?: "Failed to fetch order details"))
        }
    }.catch { throwable ->
        emit(Resource.Error(throwable.message ?: "An unexpected error occurred"))
    }
}
