/*
 * Emits a delete failure as an Error, using the throwable's message or a generic fallback.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.domain.model.Resource

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Unit>>.handleDeleteItemError(throwable: Throwable) {
    emit(Resource.Error(throwable.message ?: "An unexpected error occurred"))
}
