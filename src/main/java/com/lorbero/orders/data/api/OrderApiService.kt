/*
 * Declares Retrofit endpoints for store orders: a filtered, paged list, placement, statistics,
 * details, and PUT calls that change delivery status, printed, paid and pending state, payment
 * status and table. It also covers removing one item from an order and validating a coupon. Some
 * calls decode into the ApiResponse wrapper and others into their own model type, so callers must
 * read each result by its declared type.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.ChangeTableModel
import com.lorbero.orders.data.model.CouponResponse
import com.lorbero.orders.data.model.CreateOrderModel
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderDetailsResponse
import com.lorbero.orders.data.model.OrderItemDeleteModel
import com.lorbero.orders.data.model.OrderStatistics
import com.lorbero.orders.data.model.OrderStatus
import com.lorbero.orders.data.model.OrdersResponse
import com.lorbero.orders.presentation.createOrder.ChangeTableRequest
import com.lorbero.orders.presentation.createOrder.CouponRequest
import com.lorbero.orders.presentation.createOrder.OrderRequest
import com.lorbero.orders.presentation.orders.OrderStatusRequest
import com.lorbero.orders.presentation.orders.OrderStatusRequestPayment

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApiService {
    /**
     * Every filter defaults to null, and Retrofit drops null query values, so getOrders(token)
     * requests only the base list. For example, passing page = 2 alone gives a URL ending in
     * orders?page=2.
     */
    @GET("api/store/orders")
    suspend fun getOrders(
        @Header("Authorization") token: String,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null,
        @Query("payment_method") paymentMethod: Int? = null,
        @Query("payment_status") paymentStatus: String? = null,
        @Query("is_printed") printStatus: Int? = null,
        @Query("page") page: Int? = null
    ): Response<ApiResponse<OrdersResponse>>

    /**
     * Unlike most calls here, the reply is not wrapped in ApiResponse and decodes straight into
     * CreateOrderModel.
     */
    @POST("api/store/orders")
    suspend fun placeOrder(
        @Header("Authorization") token: String,
        @Body request: OrderRequest
    ): Response<CreateOrderModel>

    @GET("api/store/orders-statistics")
    suspend fun getOrderStatistics(
        @Header("Authorization") token: String
    ): Response<ApiResponse<OrderStatistics>>

    @GET("api/store/orders/{id}")
    suspend fun getOrderDetails(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ApiResponse<OrderDetailsResponse>>

    @PUT("api/store/orders/{id}/status")
    suspend fun orderDeliveryStatus(
        @Header("Authorization") token: String,
        @Path("id") orderId :Int,
        @Body body: OrderStatusRequest
    ): Response<OrderStatus>


    /**
     * The trailing comma after orderId is allowed in Kotlin and changes nothing. This URL is also
     * mapped in StoreApiService with a different response type.
     */
    @PUT("api/store/orders/{id}/mark-printed")
    suspend fun markOrderAsPrinted(
        @Header("Authorization") token: String,
        @Path("id") orderId: Int,
    ): Response<ApiResponse<Order>>

    @PUT("api/store/orders/{id}/mark-paid")
    suspend fun markOrderAsPaid(
        @Header("Authorization") token: String,
        @Path("id") orderId: Int,

        ): Response<ApiResponse<Order>>

    /**
     * Sends the payment change as a serialized body, unlike mark-paid and mark-pending, which
     * carry only the id in the path.
     */
    @PUT("api/store/orders/{id}/payment-status")
    suspend fun changePaymentStatus(
        @Header("Authorization") token: String,
        @Path("id") orderId: Int,
        @Body body: OrderStatusRequestPayment
    ): Response<ApiResponse<Order>>

    @PUT("api/store/orders/{id}/mark-pending")
    suspend fun markOrderPending(
        @Header("Authorization") token: String,
        @Path("id") orderId: Int,
    ): Response<ApiResponse<Order>>

    @PUT("api/store/orders/{orderId}/table")
    suspend fun changeTable(
        @Header("Authorization") token: String,
        @Path("orderId") orderId: Int,
        @Body request: ChangeTableRequest
    ): Response<ChangeTableModel>

    @DELETE("api/store/orders/{orderId}/items/{ItemId}")
    suspend fun deleteProduct(
        @Header("Authorization") token: String,
        @Path("orderId") orderId: Int,
        @Path("ItemId") itemId: Int,
    ): Response<OrderItemDeleteModel>

    /**
     * Because the call returns Response, a non-2xx reply does not throw. It comes back with a null
     * body and an error body for the caller to read, and only network failures surface as
     * exceptions.
     */
    @POST("api/store/validate-coupon")
    suspend fun validateCoupon(
        @Header("Authorization") token: String,
        @Body request: CouponRequest
    ): Response<CouponResponse>

}
