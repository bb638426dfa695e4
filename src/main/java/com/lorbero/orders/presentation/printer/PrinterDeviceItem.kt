/*
 * Draws one row of the printer device list. For the row index it takes the device from items,
 * reads the shared connection state and hands both to PrinterDeviceInfoCard together with three
 * callbacks. Each callback is remembered in its own group. All three are rebuilt when the view
 * model instance changes, and the connect callback also when the device changes, so rows keep the
 * same callback objects across recompositions. The whole body is skipped when neither scope nor
 * index changed and the composer allows skipping.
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
import com.lorbero.orders.data.printer.PrinterDeviceInfo

/** Item content for each discovered printer device. */
class PrinterDeviceItem(
    private val items: List<PrinterDeviceInfo>,
    private val viewModel: PrinterSettingsViewModel,
    private val connectionState: State<PrinterConnectionState>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Mark which of scope and index changed, unless the caller already knows.
        var dirty = changed
        if ((changed and 6) == 0) {
            // Bits 1 and 2 hold the scope's change state. When the caller set neither, the
            // composer's comparison decides: for example, changed = 128 with an unchanged scope
            // gives 130.
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            // Bits 4 and 5 do the same for index. Continuing the example, an unchanged index gives
            // 146, so the row can skip. A changed index gives 162, and 162 masked with 0x93 is
            // 130, so the body runs.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal 146 (scope and index unchanged, 0x80
        // set, bit 1 clear) and the composer is skipping.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws if index is outside items, so the list must be sized from this same items
            // list.
            val device = items[index]
            composer.startReplaceGroup(-2081650295)
            sourceInformation(
                composer,
                "C*167@6709L41,168@6791L26,169@6857L25,164@6542L341:PrinterSettingsScreen.kt#fszu1a",
            )
            // Every row gets the same connection state value, not one per device.
            val state = connectionState.value

            composer.startReplaceGroup(-482786962)
            sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
            // Uses or, not ||, so both comparisons run and record their values every time, which
            // keeps the remembered slots in step.
            val connectChanged = composer.changedInstance(viewModel) or composer.changed(device)
            var onConnect = composer.rememberedValue()
            // Composer.Empty means nothing was stored in this slot yet, as on the first
            // composition.
            if (connectChanged || onConnect == Composer.Empty) {
                onConnect = ConnectToDeviceAction(viewModel, device)
                composer.updateRememberedValue(onConnect)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-482784353)
            sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
            // Depends only on the view model, so a change of device keeps this callback.
            val disconnectChanged = composer.changedInstance(viewModel)
            var onDisconnect = composer.rememberedValue()
            if (disconnectChanged || onDisconnect == Composer.Empty) {
                onDisconnect = DisconnectAction(viewModel)
                composer.updateRememberedValue(onDisconnect)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-482782242)
            sourceInformation(composer, "CC(remember):PrinterSettingsScreen.kt#9igjgp")
            val testPrintChanged = composer.changedInstance(viewModel)
            var onTestPrint = composer.rememberedValue()
            if (testPrintChanged || onTestPrint == Composer.Empty) {
                onTestPrint = TestPrintAction(viewModel)
                composer.updateRememberedValue(onTestPrint)
            }
            composer.endReplaceGroup()

            // The casts hold because each remembered group stores only the action built in it.
            PrinterDeviceInfoCard(
                device,
                state,
                onConnect as () -> Unit,
                onDisconnect as () -> Unit,
                onTestPrint as () -> Unit,
                composer,
                0,
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the row's previous output, including its remembered callbacks, in
            // place.
            composer.skipToGroupEnd()
        }
    }
}
