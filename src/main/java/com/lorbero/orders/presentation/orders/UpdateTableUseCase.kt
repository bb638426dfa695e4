/*
 * Changes an order's table through the repository as a cold flow: Loading, then Success with the
 * returned ChangeTableModel, or Error.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.ChangeTableModel
import com.lorbero.orders.data.repository.OrderRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateTableUseCase @Inject constructor(
    private val repo: OrderRepository
) {
    operator fun invoke(orderId: Int, table: String): Flow<Resource<ChangeTableModel>> = flow {
        emit(Resource.Loading())
        try {
            val resp = repo.updateTable(orderId, table)
            // A successful response with a null body throws at !! and ends as the catch's Error.
            if (resp.isSuccessful) emit(Resource.Success(resp.body()!!))
            else emit(Resource.Error("Failed: ${resp.code()}"))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Error"))
        }
    }
}
