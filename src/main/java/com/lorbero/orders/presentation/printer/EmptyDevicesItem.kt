/*
 * Draws the list item shown when no printer devices were found. It passes the selected connection
 * type to EmptyDevicesCard. The state is read on every run that is not skipped, so the card shows
 * whichever type is selected at that moment.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.lorbero.orders.data.printer.PrinterConnectionType

/** List item shown when no printer devices were found. */
internal class EmptyDevicesItem(
    private val selectedConnectionType: State<PrinterConnectionType>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C160@6387L40:PrinterSettingsScreen.kt#fszu1a")
        // Nothing changed and the composer may skip this group.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Returning here also skips the trace start, so no unmatched traceEventEnd runs. For
            // example, changed = 16 with a skipping composer returns here, while changed = 17, or
            // a composer that is not skipping, draws the card.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -2093638045,
                changed,
                -1,
                "com.lorbero.orders.presentation.printer.PrinterSettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrinterSettingsScreen.kt:160)",
            )
        }
        // The type is read from the state at this point rather than captured when the item was
        // built, so each run passes the current selection.
        EmptyDevicesCard(
            selectedConnectionType.value,
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
