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
        
        // Success is reported after the update has run, so a reload on Success sees the new
        // status; a failed update becomes Error. A thrown exception is caught below.
        orderRepository.markOrderAsPaid(orderId, status).onSuccess {
            emit(Resource.Success(Unit))
        }.onFailure { throwable ->
            emit(Resource.Error(throwable.message ?: "Failed to update order status"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
