/*
 * Holds the outcome of a background printing diagnostic as issues, warnings and info lists and
 * renders them as a plain-text report: a status line, then one section per non-empty list in that
 * order, each entry showing its code and message.
 */
package com.lorbero.orders.debug

/**
 * Complete diagnostic result
 */
data class BackgroundPrintingDiagnosticResult(
    val success: Boolean,
    val issues: List<DiagnosticIssue>,
    val warnings: List<DiagnosticWarning>,
    val info: List<DiagnosticInfo>
) {
    /**
     * Get formatted report for display
     */
    fun getFormattedReport(): String {
        return buildString {
            appendLine("=== Background Printing Diagnostic Report ===")
            // Status follows only the success flag, not whether issues is empty.
            appendLine("Status: ${if (success) "✓ READY" else "✗ ISSUES FOUND"}")
            appendLine()
            
            // An empty list adds no header, so an all-empty result prints only the title and
            // status.
            if (issues.isNotEmpty()) {
                appendLine("Critical Issues:")
                issues.forEach { issue ->
                    appendLine("  ✗ [${issue.code}] ${issue.message}")
                }
                appendLine()
            }
            
            if (warnings.isNotEmpty()) {
                appendLine("Warnings:")
                warnings.forEach { warning ->
                    appendLine("  ⚠ [${warning.code}] ${warning.message}")
                }
                appendLine()
            }
            
            // Info is the last section, so no trailing blank line follows it.
            if (info.isNotEmpty()) {
                appendLine("System Information:")
                info.forEach { item ->
                    appendLine("  ℹ [${item.code}] ${item.message}")
                }
            }
        }
    }
}
