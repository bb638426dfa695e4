/*
 * Wraps the table endpoints of TableApiServices so callers get plain results instead of HTTP
 * responses. Each call first reads the auth token from UserPreferences and sends it as a Bearer
 * header. A missing token or an IOException ends the call early with an empty list, false, or an
 * unsuccessful UpdateTableModel. Only updateTable carries a server message back, and it reads that
 * message from the error body when the request fails.
 */
package com.lorbero.orders.presentation.tableList

import android.util.Log
import com.lorbero.orders.data.api.TableApiServices
import com.lorbero.orders.data.model.CreateTableRequest
import com.lorbero.orders.data.model.TablesItem
import com.lorbero.orders.data.model.UpdateTableModel
import com.lorbero.orders.data.preferences.UserPreferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class TableRepository @Inject constructor(
    private val tableApiServices: TableApiServices,
    private val userPreferences: UserPreferences
) {
    suspend fun getTables(): List<TablesItem> {
        val token = userPreferences.getAuthToken() ?: return emptyList()
        // Only IOException is caught here; a non-2xx status still returns a response and is
        // handled by the isSuccessful check below.
        val response = try { tableApiServices.getTables("Bearer $token") } catch (e: IOException) { return emptyList() }
        // A missing level anywhere in body, data or tables yields an empty list, so callers cannot
        // tell a failed request from a store with no tables.
        return if (response.isSuccessful) response.body()?.data?.tables ?: emptyList() else emptyList()
    }

    suspend fun addTable(tableName: String): Boolean {
        val token = userPreferences.getAuthToken() ?: return false
        val request = CreateTableRequest(tableName)
        val response = try { tableApiServices.addTable("Bearer $token", request) } catch (e: IOException) { return false }
        return response.isSuccessful
    }

    suspend fun updateTable(id: Int?, name: String): UpdateTableModel {
        val token = userPreferences.getAuthToken()
            ?: return UpdateTableModel(data = null, success = false, message = "Token not found")

        // The name goes in the request's tableNumber field, and the id is sent as its string form
        // in tableId.
        val request = CreateTableRequest(tableNumber =  name)
        val response = try { tableApiServices.updateTable(
            token = "Bearer $token",
            tableId = id.toString(),
            request = request
        ) } catch (e: IOException) { return UpdateTableModel(data = null, success = false, message = "Something went wrong") }

        return if (response.isSuccessful) {
            Log.e("BluetoothPrinterManager", "updateTable passed", )

            UpdateTableModel(
                data = response.body()?.data,
                success = true,
                message = response.body()?.message.toString()
            )
        }
        else {

            // Prefer the table_number validation error, then the generic message
            val errorJson = response.errorBody()?.string()
            // Example: {"errors":{"table_number":["taken"]}} gives "taken", and {"message":"x"}
            // gives "x". A null or non-JSON body makes JSONObject throw, and the catch below turns
            // that into "Something went wrong".
            val errorMessage = try {
                JSONObject(errorJson ?: "")
                    .optJSONObject("errors")
                    ?.optJSONArray("table_number")
                    ?.optString(0)
                    ?: JSONObject(errorJson ?: "")
                        .optString("message", "Something went wrong")
            } catch (e: Exception) {
                "Something went wrong"
            }
            UpdateTableModel(data = null, success = false, message = errorMessage)

        }
    }

    /**
     * Success is judged by the HTTP status alone; the response body is never read.
     */
    suspend fun deleteTable(id: Int?): Boolean {
        val token = userPreferences.getAuthToken() ?: return false
        val response = try { tableApiServices.deleteTable("Bearer $token", id.toString()) } catch (e: IOException) { return false }
        return response.isSuccessful
    }
}
