/*
 * Sends the GST settings in a GstState to the store API and returns the server's GstModel,
 * throwing an Exception on any failure.
 */
package com.lorbero.orders.presentation.settings

import android.util.Log
import com.lorbero.orders.data.api.StoreApiService
import com.lorbero.orders.data.model.GstModel
import javax.inject.Inject

class GstSettingRepository @Inject constructor(private val api: StoreApiService
) {
    /**
     * The percentage must be a whole number, optionally with "%" and spaces, or toInt throws
     * NumberFormatException before any request is made.
     */
    suspend fun updateGstSettings(token:String,setting: GstState): GstModel {


        // "5%" -> 5
        val gstPercentage = setting.gstPercentage
            .replace("%", "")
            .trim()
            .toInt()

        val response = api.gstUpdate(
            token = "Bearer $token",
            enableGst = setting.gstEnabled,
            gstPercentage = gstPercentage,
            gstIn = setting.gstNumber
        )

        if (response.isSuccessful) {
            Log.e("applySearchFilter", "Success → " + response.body())
            // A success status with no body is still treated as failure.
            return response.body() ?: throw Exception("Empty response body")
        } else {
            val errorBody = response.errorBody()?.string()
            Log.e("applySearchFilter", "Error → ${response.code()} : $errorBody")
            // The server's error text becomes the exception message, with a fallback when none was
            // sent.
            throw Exception(errorBody ?: "GST update failed")
        }
    }
}
