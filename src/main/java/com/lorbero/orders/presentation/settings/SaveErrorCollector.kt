/*
 * Records the message of an error result into a shared reference cell; success and loading results
 * leave it untouched.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.domain.model.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SaveErrorCollector(
    private val error: Ref.ObjectRef<String?>
) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            if (value is Resource.Error) error.element = value.message
        }
}
