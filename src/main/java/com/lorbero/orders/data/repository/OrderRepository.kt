/*
 * Wraps the order HTTP API so callers get either a ready result or one failure value instead of
 * raw HTTP handling. Most methods read the auth token from UserPreferences, fail early when it is
 * blank, and send it as a "Bearer" header. They then accept a reply only when both the HTTP status
 * and the body's own success flag agree, and turn anything else into a failure. The two
 * raw-Response methods and the Flow variant break this pattern, so callers must handle their
 * results differently.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.data.api.OrderApiService
import com.lorbero.orders.data.model.ChangeTableModel
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItemDeleteData
import com.lorbero.orders.data.model.OrderStatistics
import com.lorbero.orders.data.model.OrderStatus
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.presentation.createOrder.ChangeTableRequest
import com.lorbero.orders.presentation.orders.OrderStatusRequest
import com.lorbero.orders.presentation.orders.OrderStatusRequestPayment
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * The repository holds no mutable state of its own; every call re-reads the token, so a token
 * saved after login applies to the next call without rebuilding this object.
 */
@Singleton
class OrderRepository @Inject constructor(
    private val orderApiService: OrderApiService,
    private val userPreferences: UserPreferences
) {


    /**
     * Each filter is nullable and defaults to null, which passes it to the service unset;
     * getOrders() with no arguments asks for the unfiltered list.
     */
    suspend fun getOrders(
        fromDate: String? = null,
        toDate: String? = null,
        paymentMethod: Int? = null,
        paymentStatus: String? = null,
        printStatus: Int? = null,
        page: Int? = null
    ): Result<List<Order>> {
        // Exceptions from the token read, the network or body parsing are caught below and
        // returned as failures, so this method does not throw them to the caller.
        return try {
            val token = userPreferences.getAuthToken()
            // The early return skips the network entirely; null, empty and whitespace-only tokens
            // all count as missing.
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }
            
            val response = orderApiService.getOrders(
                token = "Bearer $token",
                fromDate = fromDate,
                toDate = toDate,
                paymentMethod = paymentMethod,
                paymentStatus = paymentStatus,
                printStatus = printStatus,
                page = page
            )

            // A 2xx status alone is not enough: the body must also be present and report success
            // with non-null data.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()

                // For example, an HTTP 200 whose body has success=false and message "Not found"
                // becomes a failure reading "API Error: Not found".
                if (apiResponse?.success == true && apiResponse.data != null) {
                    Result.success(apiResponse.data.orders)
                } else {
                    Result.failure(Exception("API Error: ${apiResponse?.message}"))
                }
            } else {
                // Here the text comes from the HTTP status line, not the body, so a 500 reply
                // yields something like "Failed to fetch orders: Internal Server Error".
                Result.failure(Exception("Failed to fetch orders: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Unlike the Result-returning methods, this one has no token check and no try/catch, so
     * network exceptions reach the caller, and the caller must inspect isSuccessful and the body
     * itself.
     */
    suspend fun updateOrderDeliveryStatus(orderId: Int, status: Int): Response<OrderStatus> {
        return orderApiService.orderDeliveryStatus(
            "Bearer ${userPreferences.getAuthToken()}",
            orderId,
            body = OrderStatusRequest(status = status)
        )
    }

    /**
     * The table travels as a string in ChangeTableRequest; as with updateOrderDeliveryStatus, the
     * raw Response and any exception go straight to the caller.
     */
    suspend fun updateTable(orderId: Int, table: String): Response<ChangeTableModel> {
        return orderApiService.changeTable(
            "Bearer ${userPreferences.getAuthToken()}",
            orderId,
            request = ChangeTableRequest(table_number = table)
        )
    }

    // Emits an empty list on missing token, failed response or any error
    fun getOrdersFlow(): Flow<List<Order>> = flow {
        // The flow is cold and emits exactly one list per collection, so each new collector
        // re-reads the token and makes a fresh request.
        try {
            val token = userPreferences.getAuthToken()
            if (!token.isNullOrBlank()) {
                // The token is passed positionally and every filter is null, so this always
                // fetches the unfiltered order list.
                val response = orderApiService.getOrders("Bearer $token", null, null, null, null, null)
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()
                    if (apiResponse?.success == true && apiResponse.data != null) {
                        emit(apiResponse.data.orders)
                    } else {
                        emit(emptyList())
                    }
                } else {
                    emit(emptyList())
                }
            } else {
                emit(emptyList())
            }
        } catch (e: Exception) {
            emit(emptyList())
        }
    }

    /**
     * Failures are logged in detail here, unlike getOrders, while the returned Result follows the
     * same status-plus-success-flag rule.
     */
    suspend fun getOrderDetails(orderId: Int): Result<Order> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }
            
            val response = orderApiService.getOrderDetails(
                token = "Bearer $token",
                id = orderId
            )

            
            // Log the response body for debugging
            LogUtil.d("OrderRepository", "getOrderDetails: Response body: ${response.body()}")
            
            // The body was already read for the log line above; reading it again is harmless
            // because Retrofit caches the converted body in the Response.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()

                if (apiResponse?.success == true && apiResponse.data != null) {
                    // The order arrives wrapped in an extra "order" field inside data, unlike
                    // getOrders, where data carries an "orders" list.
                    val order = apiResponse.data.order
                    LogUtil.d("OrderRepository", "getOrderDetails: Successfully fetched order ${order.id} for customer ${order.customerName}")
                    Result.success(order)
                } else {
                    Result.failure(Exception("Failed to fetch order details: ${apiResponse?.message}"))
                }
            } else {
                LogUtil.e("OrderRepository", "getOrderDetails: HTTP request failed. Code: ${response.code()}, Message: ${response.message()}")
                // The error body is a one-shot stream, so this log line consumes it and later code
                // cannot read it again.
                LogUtil.e("OrderRepository", "getOrderDetails: Response body: ${response.errorBody()?.string()}")
                Result.failure(Exception("Failed to fetch order details: ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("OrderRepository", "getOrderDetails: Exception occurred", e)
            LogUtil.e("OrderRepository", "getOrderDetails: Exception message: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Returns only the deletion data from the body, not a refreshed order, so callers that show
     * the order must update or refetch it themselves.
     */
    suspend fun deleteProduct(orderId: Int, itemId: Int): Result<OrderItemDeleteData> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }
            val response = orderApiService.deleteProduct(
                token = "Bearer $token",
                orderId = orderId,
                itemId = itemId
            )

            // Here a null body on a 2xx reply is not rejected up front; the safe-call below still
            // sends it to the failure branch.
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true && body.data != null) {
                    LogUtil.d(
                        "OrderRepository",
                        "deleteProduct: Product deleted successfully. orderId=$orderId, itemId=$itemId"
                    )
                    Result.success(body.data)
                } else {
                    // The server's message is used as the whole failure text when present,
                    // otherwise the fixed "Delete failed" is used, with no prefix in either case.
                    Result.failure(Exception(body?.message ?: "Delete failed"))
                }
            } else {
                LogUtil.e("OrderRepository", "deleteProduct: HTTP ${response.code()} - ${response.message()}")
                Result.failure(Exception("Delete failed: ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("OrderRepository", "deleteProduct: Exception occurred", e)
            LogUtil.e("OrderRepository", "deleteProduct: Exception message: ${e.message}")
            Result.failure(e)
        }
    }



    /**
     * Takes no arguments and sends only the token; the success path returns data directly as
     * OrderStatistics.
     */
    suspend fun getOrderStatistics(): Result<OrderStatistics> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }
            
            val response = orderApiService.getOrderStatistics(
                token = "Bearer $token"
            )

            // The same two-level check as getOrders applies: HTTP success, a body, its success
            // flag and non-null data.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()

                if (apiResponse?.success == true && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Result.failure(Exception("Failed to fetch order statistics: ${apiResponse?.message}"))
                }
            } else {
                Result.failure(Exception("Failed to fetch order statistics: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Mark an order as paid/pending payment status (uses changePaymentStatus API)
    suspend fun markOrderAsPaid(orderId: Int, status: String = "pending"): Result<Order> {
        return try {
            val token = userPreferences.getAuthToken()
            // The single-line guard behaves like the block form elsewhere: a blank token returns a
            // failure before any request.
            if (token.isNullOrBlank()) return Result.failure(Exception("Authentication required. Please log in again."))

            // The status string is sent unchanged inside OrderStatusRequestPayment, so calling
            // without a status sends "pending".
            val response = orderApiService.changePaymentStatus(
                token = "Bearer $token",
                orderId = orderId,
                body = OrderStatusRequestPayment(status = status)
            )

            // The updated Order comes back as data, so a successful call hands the caller the
            // server's new copy of the order.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                if (apiResponse?.success == true && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Result.failure(Exception("Failed to mark order as paid: ${apiResponse?.message}"))
                }
            } else {
                Result.failure(Exception("Failed to mark order as paid: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * This uses its own endpoint with only the order id and sends no status body, unlike
     * markOrderAsPaid.
     */
    suspend fun markOrderPending(orderId: Int): Result<Order> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) return Result.failure(Exception("Authentication required. Please log in again."))

            val response = orderApiService.markOrderPending(
                token = "Bearer $token",
                orderId = orderId,
            )

            // The same body and success-flag checks decide between returning the updated Order and
            // a failure.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                if (apiResponse?.success == true && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Result.failure(Exception("Failed to mark order as paid: ${apiResponse?.message}"))
                }
            } else {
                Result.failure(Exception("Failed to mark order as paid: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * It sends only the id and token and, on success, returns the server's updated Order.
     */
    suspend fun markOrderAsPrinted(orderId: Int): Result<Order> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception("Authentication required. Please log in again."))
            }

            val response = orderApiService.markOrderAsPrinted(
                token = "Bearer $token",
                orderId = orderId
            )

            // A 2xx reply whose success flag is false still fails, carrying the body's message in
            // the error text.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                if (apiResponse?.success == true && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Result.failure(Exception("Failed to mark order as printed: ${apiResponse?.message}"))
                }
            } else {
                Result.failure(Exception("Failed to mark order as printed: ${response.message()}"))
            }
        } catch (e: Exception) {
            // Like the other Result methods, any thrown exception is returned as the failure
            // without being logged.
            Result.failure(e)
        }
    }
}
