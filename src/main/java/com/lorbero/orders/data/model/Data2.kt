/*
 * Wraps a single Store read from the JSON store key, null when absent.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class Data2(@SerializedName("store")
                 val store: Store? = null)
