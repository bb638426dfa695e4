package com.lorbero.orders.debug

/**
 * Status of a test step
 */
enum class TestStepStatus {
    /**
     * Declaration order fixes each ordinal; inserting entries shifts the later ones.
     */
    RUNNING,
    SUCCESS,
    FAILED,
    SKIPPED
}
