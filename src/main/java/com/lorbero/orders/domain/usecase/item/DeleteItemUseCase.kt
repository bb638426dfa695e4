/*
 * Deletes an item by id through ItemRepository's flow and returns that flow unchanged, logging
 * each Resource state it emits.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DeleteItemUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    operator fun invoke(itemId: Int): Flow<Resource<Unit>> {
        LogUtil.d("DeleteItemUseCase", "invoke() called with itemId: $itemId")
        
        // An id of zero or below is only logged here; the request is still passed to the
        // repository, which decides the outcome.
        if (itemId <= 0) {
            LogUtil.e("DeleteItemUseCase", "invoke() - Validation failed: invalid itemId=$itemId")
        }
        
        // Success is logged without data because the flow carries Unit; emissions pass through to
        // the caller unchanged.
        return itemRepository.deleteItemFlow(itemId).onEach { result ->
            when (result) {
                is Resource.Loading -> LogUtil.d("DeleteItemUseCase", "invoke() - Repository result: Loading")
                is Resource.Success -> LogUtil.d("DeleteItemUseCase", "invoke() - Repository result: Success")
                is Resource.Error -> LogUtil.e("DeleteItemUseCase", "invoke() - Repository result: Error - ${result.message}")
            }
        }
    }
}
