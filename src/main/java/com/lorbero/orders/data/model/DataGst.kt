/*
 * Reads the same store key as Data2, but into StoreGst instead of Store.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class DataGst(@SerializedName("store")
                   val store: StoreGst? = null)
