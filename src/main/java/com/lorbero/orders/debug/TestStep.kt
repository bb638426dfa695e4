package com.lorbero.orders.debug

/**
 * Represents a single test step in the debugging process
 */
data class TestStep(
    val id: String,
    val description: String,
    val status: TestStepStatus,
    val details: String = ""
)
