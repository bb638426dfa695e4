package com.lorbero.orders.domain.usecase.printer

import com.lorbero.orders.data.model.TableDetailsData
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.PrinterRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * USE CASE: Print a receipt for all orders of a table through the printer repository
 */
class PrintTableReceiptUseCase @Inject constructor(
    private val printerRepository: PrinterRepository
) {

    operator fun invoke(
        tableOrders: TableDetailsData
    ): Flow<Resource<Unit>> {
        // Passes the whole table object through unchanged; every loading, success or error state
        // comes from the repository flow alone.
        return printerRepository.printTableReceipt(tableOrders)
    }
}
