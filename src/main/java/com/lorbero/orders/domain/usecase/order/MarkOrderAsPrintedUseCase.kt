/*
 * Marks one order as printed and reports it as a cold flow: Loading first, then Success carrying
 * the order the repository returns, or Error.
 */
package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class MarkOrderAsPrintedUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(orderId: Int): Flow<Resource<Order>> = flow {
        emit(Resource.Loading())
        
        val result = orderRepository.markOrderAsPrinted(orderId)
        if (result.isSuccess) {
            emit(Resource.Success(result.getOrThrow()))
        } else {
            // A failed Result becomes Error with its message, or with fixed text when it has none;
            // exceptions thrown by the repository call reach the catch below instead.
            emit(Resource.Error(result.exceptionOrNull()?.message ?: "Failed to mark order as printed"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
