/*
 * Declares Retrofit endpoints for the store's tables: listing, creating, updating and deleting
 * them, listing pending tables, reading a table's orders, marking a table's orders paid and
 * removing an item from an order. Each reply decodes into its own model type rather than the
 * ApiResponse wrapper used by the other services.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.CreateTableModel
import com.lorbero.orders.data.model.CreateTableRequest
import com.lorbero.orders.data.model.DeleteTableModel
import com.lorbero.orders.data.model.MarkPaidRequest
import com.lorbero.orders.data.model.OrderItemDeleteModel
import com.lorbero.orders.data.model.TableListDetailsModel
import com.lorbero.orders.data.model.TableListModel
import com.lorbero.orders.data.model.TableOrderMarkPaidModel
import com.lorbero.orders.data.model.TablePendingModel
import com.lorbero.orders.data.model.UpdateTableModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TableApiServices {

    @GET("api/store/tables")
    suspend fun getTables(
        @Header("Authorization") token: String
    ): Response<TableListModel>

    @POST("api/store/tables")
    suspend fun addTable(
        @Header("Authorization") token: String, @Body request: CreateTableRequest
    ): Response<CreateTableModel>

    /**
     * Updating uses POST to the table's own URL with the same request type as creation. The String
     * tableId is URL-encoded by Retrofit when it is placed into the path.
     */
    @POST("api/store/tables/{tableId}")
    suspend fun updateTable(
        @Header("Authorization") token: String, @Path("tableId") tableId: String, @Body request: CreateTableRequest
    ): Response<UpdateTableModel>

    @DELETE("api/store/tables/{tableId}")
    suspend fun deleteTable(
        @Header("Authorization") token: String, @Path("tableId") tableId: String
    ): Response<DeleteTableModel>

    @GET("api/store/tables/pending")
    suspend fun getPendingTables(
        @Header("Authorization") token: String
    ): Response<TablePendingModel>

    /**
     * The table number is a String, so it is placed into the path as given, encoded, without any
     * numeric check.
     */
    @GET("api/store/tables/{tableNumber}/orders")
    suspend fun getTableDetailsList(
        @Header("Authorization") token: String, @Path("tableNumber") tableNumber: String
    ): Response<TableListDetailsModel>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. Every other path here is appended to the base URL.
     */
    @PUT("/api/store/tables/{tableNumber}/mark-paid")
    suspend fun tableOrderPaid(
        @Header("Authorization") token: String,
        @Path("tableNumber") tableNumber: String,
        @Body request: MarkPaidRequest
    ): Response<TableOrderMarkPaidModel>


    /**
     * Same endpoint and response type as OrderApiService.deleteProduct, so either interface can
     * remove an item from an order.
     */
    @DELETE("api/store/orders/{orderId}/items/{ItemId}")
    suspend fun deleteProduct(
        @Header("Authorization") token: String,
        @Path("orderId") orderId: Int,
        @Path("ItemId") itemId: Int,
    ): Response<OrderItemDeleteModel>
}
