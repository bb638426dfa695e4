/*
 * Emits Loading, asks the repository to mark the order "paid", then emits the returned order as
 * Success or the failure message as Error.
 */
package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class MarkOrderAsPaidUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(orderId: Int): Flow<Resource<Order>> = flow {
        emit(Resource.Loading())
        val result = orderRepository.markOrderAsPaid(orderId, "paid")
        if (result.isSuccess) {
            // If a successful result holds null, !! throws, and the catch below emits that
            // exception's message or the fallback text.
            emit(Resource.Success(result.getOrNull()!!))
        } else {
            emit(Resource.Error(result.exceptionOrNull()?.message ?: "Failed to mark order as paid"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
