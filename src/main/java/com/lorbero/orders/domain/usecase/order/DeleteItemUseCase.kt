package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.OrderItemDeleteData
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case for deleting an item from an order.
 */
class DeleteItemUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    /**
     * Deletes an item from an order.
     *
     * @param orderId The ID of the order.
     * @param itemId The ID of the item to delete.
     * @return Flow of Resource with operation result.
     */
    operator fun invoke(orderId: Int, itemId: Int): Flow<Resource<OrderItemDeleteData>> = flow {
        // Loading is emitted before the repository call so collectors see progress during the
        // delete.
        emit(Resource.Loading())

        val result = orderRepository.deleteProduct(orderId, itemId)

        // A failed Result becomes Error, with fallback text when the message is null; exceptions
        // thrown outright reach the catch below.
        result.onSuccess { data ->
            emit(Resource.Success(data))
        }.onFailure { throwable ->
            emit(Resource.Error(throwable.message ?: "Failed to delete item"))
        }
    }.catch { throwable ->
        emit(Resource.Error(throwable.message ?: "An unexpected error occurred"))
    }
}
