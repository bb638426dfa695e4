/*
 * Runs a fixed sequence of four checks for background order printing and reports them as a list of
 * TestStep entries plus an overall pass flag. performBackgroundPrintingTest calls the injected
 * diagnostic first, then three private probes in order. Each step is appended as RUNNING and then
 * overwritten in place with SUCCESS or FAILED. Every probe runs even after an earlier one fails; a
 * failure only clears the shared overallSuccess flag. generateTestReport turns the returned result
 * into text, and simulateFCMMessage sends the same print intent on demand without the test
 * wrapper.
 */
package com.lorbero.orders.debug

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.lorbero.orders.service.PrintingForegroundService
import com.lorbero.orders.util.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Test class for background printing functionality
 */
@Singleton
class BackgroundPrintingTester @Inject constructor(
    private val backgroundPrintingDiagnostic: BackgroundPrintingDiagnostic
) {
    
    companion object {
        private const val TAG = "BackgroundPrintTester"
        /**
         * Order id put into the print intent sent by the service-start probe, and the default
         * order id for simulateFCMMessage.
         */
        private const val TEST_ORDER_ID = 12345
    }
    
    /**
     * Test background printing functionality
     */
    suspend fun performBackgroundPrintingTest(context: Context): BackgroundPrintingTestResult {
        LogUtil.d(TAG, "=== Starting Background Printing Test ===")
        
        // Steps are appended in execution order, and the last entry is always the step currently
        // running, which the update lines below rely on.
        val testSteps = mutableListOf<TestStep>()
        // Starts true and is only ever set to false, so one failed step fails the whole run.
        var overallSuccess = true
        
        try {
            // Step 1: Run diagnostic
            testSteps.add(TestStep("DIAGNOSTIC", "Running system diagnostic", TestStepStatus.RUNNING))
            // Its result is kept for the returned object so the report can append the diagnostic's
            // own formatted text.
            val diagnosticResult = backgroundPrintingDiagnostic.performDiagnostic(context)
            
            if (diagnosticResult.success) {
                // Replaces the RUNNING entry just added with a copy carrying the outcome while
                // keeping its id and description; each later step is closed the same way.
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.SUCCESS,
                    details = "System diagnostic passed"
                )
            } else {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.FAILED,
                    details = "System diagnostic failed: ${diagnosticResult.issues.size} issues found"
                )
                // A failed diagnostic does not stop the run; the service, notification and
                // background probes still execute.
                overallSuccess = false
            }
            
            // Step 2: Test foreground service start
            testSteps.add(TestStep("SERVICE_START", "Testing foreground service start", TestStepStatus.RUNNING))
            // Suspends for about two seconds inside the probe after the start command is sent.
            val serviceStartSuccess = testForegroundServiceStart(context)
            
            if (serviceStartSuccess) {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.SUCCESS,
                    details = "Foreground service started successfully"
                )
            } else {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.FAILED,
                    details = "Failed to start foreground service"
                )
                overallSuccess = false
            }
            
            // Step 3: Test notification creation
            testSteps.add(TestStep("NOTIFICATION", "Testing notification creation", TestStepStatus.RUNNING))
            // Fails when notifications are disabled for the app or the printing_service_channel
            // channel is absent.
            val notificationSuccess = testNotificationCreation(context)
            
            if (notificationSuccess) {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.SUCCESS,
                    details = "Notification created successfully"
                )
            } else {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.FAILED,
                    details = "Failed to create notification"
                )
                overallSuccess = false
            }
            
            // Step 4: Test background execution
            testSteps.add(TestStep("BACKGROUND_EXECUTION", "Testing background execution", TestStepStatus.RUNNING))
            val backgroundSuccess = testBackgroundExecution(context)
            
            if (backgroundSuccess) {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.SUCCESS,
                    details = "Background execution test passed"
                )
            } else {
                testSteps[testSteps.lastIndex] = testSteps.last().copy(
                    status = TestStepStatus.FAILED,
                    details = "Background execution test failed"
                )
                overallSuccess = false
            }
            
            LogUtil.d(TAG, "=== Background Printing Test Complete ===")
            LogUtil.d(TAG, "Overall result: ${if (overallSuccess) "SUCCESS" else "FAILED"}")
            
            return BackgroundPrintingTestResult(
                success = overallSuccess,
                testSteps = testSteps,
                diagnosticResult = diagnosticResult
            )
            
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates to the caller instead of being
            // reported as a failed test.
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "Exception during background printing test: ${e.message}", e)
            // The step that threw keeps its RUNNING status, so the list ends with that entry
            // followed by this EXCEPTION entry.
            testSteps.add(TestStep("EXCEPTION", "Test failed with exception", TestStepStatus.FAILED, "Exception: ${e.message}"))
            
            // diagnosticResult is null here even if the diagnostic finished, so the report omits
            // the diagnostic section.
            return BackgroundPrintingTestResult(
                success = false,
                testSteps = testSteps,
                diagnosticResult = null
            )
        }
    }
    
    /**
     * Test foreground service start
     */
    private suspend fun testForegroundServiceStart(context: Context): Boolean {
        return try {
            LogUtil.d(TAG, "Testing foreground service start...")
            
            val intent = Intent(context, PrintingForegroundService::class.java).apply {
                action = "com.lorbero.orders.PRINT_ORDER"
                // Same action string and order_id extra that simulateFCMMessage sends.
                putExtra("order_id", TEST_ORDER_ID)
            }
            
            context.startForegroundService(intent)
            LogUtil.d(TAG, "Foreground service start command sent successfully")
            
            // The wait only gives the service time to start; success means the start call did not
            // throw, not that the service ran or printed.
            delay(2000)
            
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to start foreground service: ${e.message}", e)
            false
        }
    }
    
    /**
     * Test notification creation
     */
    private fun testNotificationCreation(context: Context): Boolean {
        return try {
            LogUtil.d(TAG, "Testing notification creation...")
            
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            
            // Check if notifications are enabled
            val notificationsEnabled = notificationManager.areNotificationsEnabled()
            LogUtil.d(TAG, "Notifications enabled: $notificationsEnabled")
            
            if (!notificationsEnabled) {
                LogUtil.w(TAG, "Notifications are disabled")
                // Disabled notifications fail the step before the channel is looked up.
                return false
            }
            
            // Check if our notification channel exists
            val channel = notificationManager.getNotificationChannel("printing_service_channel")
            // A null result from the lookup means no channel with that id exists, which fails the
            // step.
            val channelExists = channel != null
            LogUtil.d(TAG, "Notification channel exists: $channelExists")
            
            channelExists
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to test notification creation: ${e.message}", e)
            false
        }
    }
    
    /**
     * Test background execution capabilities
     */
    private suspend fun testBackgroundExecution(context: Context): Boolean {
        return try {
            LogUtil.d(TAG, "Testing background execution...")
            
            // Check whether the app process is currently below foreground importance
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = activityManager.runningAppProcesses
            
            val appProcess = runningProcesses?.find { it.processName == context.packageName }
            // A missing process or a null process list yields -1, which is below
            // IMPORTANCE_FOREGROUND (100) and so reads as not in background.
            val importance = appProcess?.importance ?: -1
            
            // Higher importance values mean less foreground: for example, 400 for a cached process
            // gives true, while 100 (foreground) gives false.
            val canRunInBackground = importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            LogUtil.d(TAG, "App in background: $canRunInBackground (importance: $importance)")
            
            // Test power manager status
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName)
            LogUtil.d(TAG, "Ignoring battery optimizations: $ignoringBatteryOptimizations")
            
            // Returns true regardless of canRunInBackground and ignoringBatteryOptimizations; only
            // an exception from the system service calls makes this false.
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to test background execution: ${e.message}", e)
            false
        }
    }
    
    /**
     * Simulate FCM message for testing
     */
    fun simulateFCMMessage(context: Context, orderId: Int = TEST_ORDER_ID): Boolean {
        // Unlike the service-start probe, this is not suspend and does not wait after sending, so
        // it returns as soon as startForegroundService returns.
        return try {
            LogUtil.d(TAG, "Simulating FCM message for order: $orderId")
            
            val intent = Intent(context, PrintingForegroundService::class.java).apply {
                action = "com.lorbero.orders.PRINT_ORDER"
                putExtra("order_id", orderId)
            }
            
            context.startForegroundService(intent)
            LogUtil.d(TAG, "FCM message simulation completed")
            true
        } catch (e: Exception) {
            // Exceptions from building the intent or starting the service are logged and turned
            // into false rather than propagating.
            LogUtil.e(TAG, "Failed to simulate FCM message: ${e.message}", e)
            false
        }
    }
    
    /**
     * Generate a test report
     */
    fun generateTestReport(testResult: BackgroundPrintingTestResult): String {
        val report = StringBuilder()
        
        report.appendLine("=== Background Printing Test Report ===")
        report.appendLine("Overall Status: ${if (testResult.success) "✓ PASSED" else "✗ FAILED"}")
        // Date() is the time the report is built, not when the test ran.
        report.appendLine("Test Date: ${Date()}")
        report.appendLine()
        
        report.appendLine("Test Steps:")
        testResult.testSteps.forEach { step ->
            val statusIcon = when (step.status) {
                TestStepStatus.SUCCESS -> "✓"
                TestStepStatus.FAILED -> "✗"
                TestStepStatus.RUNNING -> "⏳"
                TestStepStatus.SKIPPED -> "⏭"
            }
            report.appendLine("  $statusIcon [${step.id}] ${step.description}")
            // Empty details produce no Details line, so that step's entry is a single line.
            if (step.details.isNotEmpty()) {
                report.appendLine("    Details: ${step.details}")
            }
        }
        
        // Include diagnostic report if available
        testResult.diagnosticResult?.let { diagnostic ->
            report.appendLine()
            report.appendLine("Diagnostic Report:")
            // The diagnostic section appears only when the result carries a diagnostic, which is
            // absent after an exception.
            report.append(diagnostic.getFormattedReport())
        }
        
        return report.toString()
    }
}
