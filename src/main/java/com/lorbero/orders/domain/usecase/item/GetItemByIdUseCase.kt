/*
 * Returns ItemRepository's flow for one item id unchanged, with no validation or logging; all
 * emitted states come from getItemById.
 */
package com.lorbero.orders.domain.usecase.item

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetItemByIdUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) {
    operator fun invoke(itemId: Int): Flow<Resource<Item>> {
        return itemRepository.getItemById(itemId)
    }
}
