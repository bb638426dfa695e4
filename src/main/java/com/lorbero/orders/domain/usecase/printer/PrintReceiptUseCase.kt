package com.lorbero.orders.domain.usecase.printer

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.PrinterRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * USE CASE: Print a receipt for a single order through the printer repository
 */
class PrintReceiptUseCase @Inject constructor(
    private val printerRepository: PrinterRepository
) {
    /**
     * Returns the repository flow unchanged; this use case adds no loading state, validation or
     * error handling of its own.
     */
    operator fun invoke(
        order: Order,
        orderItems: List<OrderItem>
    ): Flow<Resource<Unit>> {
        return printerRepository.printReceipt(order, orderItems)
    }
}
