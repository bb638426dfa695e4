/*
 * Wraps a single Order read from the JSON order key, null when absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("order")
                val order: Order? = null)
