/*
 * Request body with one required, non-null table number, sent as table_number.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class CreateTableRequest(@SerializedName("table_number")
                              val tableNumber: String)
