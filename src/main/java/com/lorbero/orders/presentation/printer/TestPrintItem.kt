/*
 * Draws the list item holding the test print card. On each run it works out, from two shared
 * states, whether a printer is connected and whether a test print is running. It also remembers
 * three callbacks that forward to the view model's test print, sample receipt and background print
 * calls. The callbacks are rebuilt only when the view model instance changes, so the card receives
 * the same objects across recompositions.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.lorbero.orders.data.printer.PrinterConnectionState

/** List item holding the test print card. */
internal class TestPrintItem(
    private val viewModel: PrinterSettingsViewModel,
    private val connectionState: State<PrinterConnectionState>,
    private val uiState: State<PrinterSettingsUiState>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(
            composer,
            "C178@7178L25,179@7248L34,180@7328L35,175@6986L378:PrinterSettingsScreen.kt#fszu1a",
        )
        // Nothing changed and the composer may skip this group.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // For example, changed = 16 with a skipping composer returns here, while changed = 17,
            // or a composer that is not skipping, draws the card.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                420777188,
                changed,
                -1,
                "com.lorbero.orders.presentation.printer.PrinterSettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrinterSettingsScreen.kt:175)",
            )
        }
        // Only the Connected state counts; every other state gives false.
        val isConnected = connectionState.value is PrinterConnectionState.Connected
        // Read on each run, so a change of isTestPrinting in the UI state reaches the card the
        // next time this item runs.
        val isTestPrinting = uiState.value.isTestPrinting

        composer.startReplaceGroup(-482771970)
        sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
        // changedInstance compares by identity, so a different view model instance rebuilds the
        // callback even if it is equal to the old one.
        val testPrintChanged = composer.changedInstance(viewModel)
        var onTestPrint = composer.rememberedValue()
        if (testPrintChanged || onTestPrint == Composer.Empty) {
            // The lambda captures viewModel, which is why a new view model instance needs a new
            // lambda.
            onTestPrint = { viewModel.testPrint() }
            composer.updateRememberedValue(onTestPrint)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-482769721)
        sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
        val sampleReceiptChanged = composer.changedInstance(viewModel)
        var onSampleReceipt = composer.rememberedValue()
        if (sampleReceiptChanged || onSampleReceipt == Composer.Empty) {
            onSampleReceipt = { viewModel.printSampleReceipt() }
            composer.updateRememberedValue(onSampleReceipt)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-482767160)
        sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
        val backgroundPrintChanged = composer.changedInstance(viewModel)
        var onBackgroundPrint = composer.rememberedValue()
        if (backgroundPrintChanged || onBackgroundPrint == Composer.Empty) {
            onBackgroundPrint = { viewModel.testBackgroundPrint() }
            composer.updateRememberedValue(onBackgroundPrint)
        }
        composer.endReplaceGroup()

        // The casts hold because each remembered group stores only the lambda built in it.
        TestPrintCard(
            isConnected,
            isTestPrinting,
            onTestPrint as () -> Unit,
            onSampleReceipt as () -> Unit,
            onBackgroundPrint as () -> Unit,
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
