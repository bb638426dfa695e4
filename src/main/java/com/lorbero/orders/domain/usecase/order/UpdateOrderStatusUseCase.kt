package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateOrderStatusUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(orderId: Int, isPaid: Boolean, status: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())
        
        // Success is reported before the update runs; the update's result is not checked
        emit(Resource.Success(Unit))
        // An exception thrown here is caught below after Success was already emitted, so
        // collectors can receive Error following Success.
        orderRepository.markOrderAsPaid(orderId, status)
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
