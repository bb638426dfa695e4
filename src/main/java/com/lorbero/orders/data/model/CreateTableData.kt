/*
 * Holds the table object found under a table-creation reply's data key.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class CreateTableData(@SerializedName("table")
                           val table: CreateTable? = null)
