/*
 * Holds the GST form values that the repository sends to the API.
 */
package com.lorbero.orders.presentation.settings

data class GstState(
    val gstEnabled: Int=0,
    val gstNumber: String = "",
    val gstPercentage: String = "5%"
)
