/*
 * Creates an item through ItemRepository and returns the repository's result flow unchanged. Each
 * emitted Resource state is logged as it passes through.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class CreateItemUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    operator fun invoke(item: Item): Flow<Resource<Item>> {
        // This log runs when invoke is called, before and regardless of whether the returned flow
        // is ever collected.
        LogUtil.d("CreateItemUseCase", "invoke() called with item: id=${item.id}, name='${item.name}', categoryId=${item.categoryId}, price='${item.price}'")
        
        // onEach only observes: every emission reaches the caller unchanged, and the logging
        // happens only while the caller collects.
        return itemRepository.createItem(item).onEach { result ->
            when (result) {
                is Resource.Loading -> LogUtil.d("CreateItemUseCase", "invoke() - Repository result: Loading")
                is Resource.Success -> LogUtil.d("CreateItemUseCase", "invoke() - Repository result: Success - ${result.data}")
                is Resource.Error -> LogUtil.e("CreateItemUseCase", "invoke() - Repository result: Error - ${result.message}")
            }
        }
    }
}
