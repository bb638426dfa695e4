/*
 * Holds one debug check outcome and renders it as a text report, leaving out the issues or info
 * section when its list is empty.
 */
package com.lorbero.orders.debug

data class DebugResult(
    val success: Boolean,
    val issues: List<String>,
    val info: List<String>
) {
    val formattedReport: String
        get() = buildString {
            appendLine("=== Notification Printing Debug Report ===")
            // The status line depends only on the success flag, not on whether issues is empty.
            appendLine("Status: ${if (success) "✓ READY" else "✗ ISSUES FOUND"}")
            appendLine()

            if (issues.isNotEmpty()) {
                appendLine("Issues Found:")
                issues.forEach { issue ->
                    appendLine("  ✗ $issue")
                }
                appendLine()
            }

            if (info.isNotEmpty()) {
                appendLine("System Information:")
                info.forEach { infoItem ->
                    appendLine("  ℹ $infoItem")
                }
            }
        }
}
