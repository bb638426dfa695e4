/*
 * Starts the background print path on demand and reports each outcome as a TestResult instead of
 * throwing. Every successful path ends in SimplePrintService.startPrintService with an integer
 * order id. simulateFCMMessage parses the string id and hands it to testBackgroundPrinting.
 * testCompleteFCMFlow builds a mock payload map, reads the fields back out and dispatches on
 * order_type itself. No state is kept between calls, so the singleton's methods can be called in
 * any order.
 */
package com.lorbero.orders.util

import android.content.Context
import com.lorbero.orders.service.SimplePrintService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Testing utility for background printing functionality
 */
@Singleton
class BackgroundPrintingTester @Inject constructor() {

    /**
     * Test background printing with a mock order ID
     */
    fun testBackgroundPrinting(context: Context, orderId: Int): TestResult {
        // Any exception from starting the service becomes an Error carrying e.message. Success
        // only means startPrintService returned without throwing.
        return try {
            LogUtil.d("BackgroundPrintingTester", "=== Starting Background Printing Test ===")
            LogUtil.d("BackgroundPrintingTester", "Testing with order ID: $orderId")

            // Call the SimplePrintService directly
            LogUtil.d("BackgroundPrintingTester", "Calling SimplePrintService.startPrintService()")
            SimplePrintService.startPrintService(context, orderId)

            LogUtil.d("BackgroundPrintingTester", "✓ SimplePrintService started successfully")
            LogUtil.d("BackgroundPrintingTester", "=== Background Printing Test Completed ===")

            TestResult.Success("Background printing test initiated successfully with SimplePrintService")
        } catch (e: Exception) {
            LogUtil.e(
                "BackgroundPrintingTester",
                "=== Background Printing Test Failed ===",
                e
            )
            TestResult.Error("Test failed: ${e.message}")
        }
    }

    /**
     * Simulate an FCM notification payload
     */
    fun simulateFCMMessage(context: Context, orderId: String): TestResult {
        return try {
            LogUtil.d("BackgroundPrintingTester", "=== Simulating FCM Message ===")

            // This map is only logged; the id passed on comes from the orderId parameter, not from
            // the map.
            val mockFCMData = mapOf(
                "order_type" to "new_order",
                "order_id" to orderId,
                "message" to "Test order for background printing"
            )

            LogUtil.d("BackgroundPrintingTester", "Simulated FCM data: $mockFCMData")

            // Parse the orderId to Int
            val intOrderId = orderId.toIntOrNull()
                ?: return TestResult.Error("Invalid order ID: $orderId")

            // Test the background printing with the parsed order ID
            val result = testBackgroundPrinting(context, intOrderId)

            // Reached only when orderId parses as an Int. For example "42" gets here, while "4x"
            // or "" has already returned Error through toIntOrNull.
            LogUtil.d("BackgroundPrintingTester", "=== FCM Simulation Completed ===")
            // The nested TestResult is passed through unchanged, so a failure inside
            // testBackgroundPrinting keeps its own "Test failed" message rather than "FCM
            // simulation failed".
            result

        } catch (e: Exception) {
            LogUtil.e("BackgroundPrintingTester", "=== FCM Simulation Failed ===", e)
            TestResult.Error("FCM simulation failed: ${e.message}")
        }
    }

    /**
     * Test complete FCM flow with a mock notification
     */
    fun testCompleteFCMFlow(context: Context, orderId: String): TestResult {
        return try {
            LogUtil.d("BackgroundPrintingTester", "=== Testing Complete FCM Flow ===")

            // Create mock FCM data payload
            val mockFCMData = mapOf(
                "order_type" to "new_order",
                "order_id" to orderId,
                "message" to "Test FCM notification for printing"
            )

            LogUtil.d("BackgroundPrintingTester", "Mock FCM data payload: $mockFCMData")

            // Lookups return nullable Strings even though the map literal above sets all three
            // keys, which is why orderIdStr is null-checked below.
            val orderType = mockFCMData["order_type"]
            val orderIdStr = mockFCMData["order_id"]
            val message = mockFCMData["message"]

            LogUtil.d(
                "BackgroundPrintingTester",
                "Processing: orderType=$orderType, orderId=$orderIdStr"
            )

            // Only "new_order" is handled; any other type returns an Error naming it.
            when (orderType) {
                "new_order" -> {
                    LogUtil.d("BackgroundPrintingTester", "=== Processing NEW ORDER notification ===")

                    // Both branches inside let return from the function, so the elvis only runs
                    // when orderIdStr is null. For example "17" starts the service and returns
                    // Success, while "abc" returns "Failed to convert orderId 'abc' to integer".
                    orderIdStr?.let {
                        val parsedOrderId = it.toIntOrNull()
                        if (parsedOrderId != null) {
                            LogUtil.d(
                                "BackgroundPrintingTester",
                                "Starting SimplePrintService for order: $parsedOrderId"
                            )
                            SimplePrintService.startPrintService(
                                context,
                                parsedOrderId
                            )
                            LogUtil.i("BackgroundPrintingTester", "Complete FCM flow test successful")
                            return TestResult.Success("Complete FCM flow test completed successfully")
                        } else {
                            // orderId is not a valid integer
                            return TestResult.Error("Failed to convert orderId '$it' to integer")
                        }
                    } ?: return TestResult.Error("orderId is null in FCM data")
                }

                else -> {
                    return TestResult.Error("Unknown order type: $orderType")
                }
            }
        } catch (e: Exception) {
            // Catches exceptions thrown by startPrintService in the new_order branch.
            LogUtil.e(
                "BackgroundPrintingTester",
                "=== Complete FCM Flow Test Failed ===",
                e
            )
            TestResult.Error("Complete FCM flow test failed: ${e.message}")
        }
    }

    /**
     * Both variants carry only a human-readable message; being sealed lets a when over TestResult
     * be exhaustive without an else.
     */
    sealed class TestResult {
        data class Success(val message: String) : TestResult()
        data class Error(val message: String) : TestResult()
    }
}
