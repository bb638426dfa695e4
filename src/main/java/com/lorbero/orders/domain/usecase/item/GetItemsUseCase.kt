/*
 * Exposes ItemRepository's flow of all items without change, so every Resource state the caller
 * sees comes straight from getItems.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetItemsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    operator fun invoke(): Flow<Resource<List<Item>>> {
        return itemRepository.getItems()
    }
}
