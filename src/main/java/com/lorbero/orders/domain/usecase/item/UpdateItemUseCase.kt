/*
 * Checks an item's name, category and price, and writes an error log line for each check that
 * fails. It then returns the repository's update flow with a log step attached to every Resource
 * it emits. The checks only write log lines and do not change what is returned.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class UpdateItemUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    operator fun invoke(item: Item): Flow<Resource<Item>> {
        // Validate input
        if (item.name.isBlank()) {
            LogUtil.e("UpdateItemUseCase", "invoke() - Validation failed: item name is blank")
        }
        if (item.categoryId <= 0) {
            LogUtil.e("UpdateItemUseCase", "invoke() - Validation failed: invalid categoryId=${item.categoryId}")
        }
        try {
            val priceDouble = item.price.toDouble()
            if (priceDouble <= 0) {
                LogUtil.e("UpdateItemUseCase", "invoke() - Validation failed: invalid price=${item.price}")
            }
        } catch (e: NumberFormatException) {
            LogUtil.e("UpdateItemUseCase", "invoke() - Validation failed: price format error for '${item.price}' - ${e.message}")
        }
        
        LogUtil.d("UpdateItemUseCase", "invoke() - Input validation completed, calling repository.updateItem()")
        
        // onEach passes each Resource through unchanged. Its logging runs only while the flow is
        // collected, not when invoke returns.
        return itemRepository.updateItem(item)
            .onEach { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        LogUtil.d("UpdateItemUseCase", "invoke() - Repository result: Loading")
                    }
                    is Resource.Success -> {
                        LogUtil.d("UpdateItemUseCase", "invoke() - Repository result: Success - ${resource.data}")
                    }
                    is Resource.Error -> {
                        LogUtil.e("UpdateItemUseCase", "invoke() - Repository result: Error - ${resource.message}")
                    }
                }
            }
    }
}
