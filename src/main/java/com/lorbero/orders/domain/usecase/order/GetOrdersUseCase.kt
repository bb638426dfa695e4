/*
 * Wraps one repository order fetch in a Flow that emits Loading, then exactly one Success or
 * Error. Optional filter dates become yyyy-MM-dd strings. The other filter fields and the page are
 * passed through unchanged, or as null when filters is null. Exceptions thrown upstream become an
 * Error with a fallback message.
 */
package com.lorbero.orders.domain.usecase.order

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.presentation.orders.OrderFilters
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetOrdersUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    operator fun invoke(
        filters: OrderFilters? = null,
        page: Int? = null
    ): Flow<Resource<List<Order>>> = flow<Resource<List<Order>>> {
        emit(Resource.Loading())
        // Locale.US keeps the formatted digits independent of the device locale. A null filters or
        // null date leaves this bound null.
        val fromDate = filters?.fromDate?.let { 
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) 
        }
        val toDate = filters?.toDate?.let { 
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) 
        }
        
        val result = orderRepository.getOrders(
            fromDate = fromDate,
            toDate = toDate,
            paymentMethod = filters?.paymentMethod,
            paymentStatus = filters?.paymentStatus,
            printStatus = filters?.printStatus,
            page = page
        )

        if (result.isSuccess) {
            // A success carrying a null list is reported as an empty list, so collectors never
            // receive a null payload.
            emit(Resource.Success(result.getOrNull() ?: emptyList()))
        } else {
            emit(Resource.Error(result.exceptionOrNull()?.message ?: "Failed to fetch orders"))
        }
    }.catch { e ->
        emit(Resource.Error(e.message ?: "An unexpected error occurred"))
    }
}
