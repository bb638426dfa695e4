/*
 * Sends one order's new delivery status to the repository and reports the result as a cold flow:
 * Loading first, then Success with the returned OrderStatus, or Error.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.OrderStatus
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateOrderDeliveryStatusUseCase @Inject constructor(
    private val repo: OrderRepository
) {
    operator fun invoke(orderId: Int, status: Int): Flow<Resource<OrderStatus>> = flow {
        emit(Resource.Loading())
        try {
            val resp = repo.updateOrderDeliveryStatus(orderId, status)
            if (resp.isSuccessful) {
                // A null body() throws here and ends as the Error below.
                emit(Resource.Success(resp.body()!!))
            } else {
                // A non-2xx response reports only its HTTP code, e.g. "Failed: 404".
                emit(Resource.Error("Failed: ${resp.code()}"))
            }
        } catch (e: Exception) {
            // An exception with a null message becomes the text "Error".
            emit(Resource.Error(e.message ?: "Error"))
        }
    }
}
