/*
 * Emits a failure to fetch one item by id as an Error, with the throwable's message or a fallback.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Item>>.handleGetItemByIdError(throwable: Throwable) {
    emit(Resource.Error(throwable.message ?: "An unexpected error occurred"))
}
