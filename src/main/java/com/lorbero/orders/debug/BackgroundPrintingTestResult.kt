package com.lorbero.orders.debug

/**
 * Test result
 */
data class BackgroundPrintingTestResult(
    val success: Boolean,
    val testSteps: List<TestStep>,
    val diagnosticResult: BackgroundPrintingDiagnosticResult?
)
