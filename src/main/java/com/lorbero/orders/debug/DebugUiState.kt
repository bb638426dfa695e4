/*
 * Debug screen state; the defaults mean idle, with no result, simulation or error.
 */
package com.lorbero.orders.debug

data class DebugUiState(
    val isLoading: Boolean = false,
    val isSimulating: Boolean = false,
    val debugResult: DebugResult? = null,
    val lastSimulation: String? = null,
    val error: String? = null
)
