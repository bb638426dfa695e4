package com.lorbero.orders.domain.model

/**
 * Result of a data operation as the layers above see it: loading, a value, or an error message.
 */
sealed class Resource<out T> {
    class Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val message: String) : Resource<Nothing>() {
        val exception: Exception = Exception(message)
    }
}
