/*
 * Fills the test print button. When isLoading is true it shows a small spinner and a spacer, and
 * in every case it shows the print test page label. isLoading is fixed for each instance, so
 * showing a different loading state needs a new instance.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

/** Button content of the test print button, with a spinner while loading. */
internal class TestPrintButtonContent(
    private val isLoading: Boolean,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C832@33103L40,832@33098L46:PrinterSettingsScreen.kt#fszu1a")
        // Nothing changed and the composer may skip this group.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // With changed = 16 and a skipping composer, the button keeps its previous content,
            // with or without the spinner.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1470483536,
                changed,
                -1,
                "com.lorbero.orders.presentation.printer.TestPrintCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrinterSettingsScreen.kt:824)",
            )
        }
        // The replace group wraps only the optional spinner, so adding or removing it does not
        // shift the slots of the label that follows.
        composer.startReplaceGroup(-1455522037)
        sourceInformation(composer, "828@32928L11,825@32730L249,830@33008L39")
        if (isLoading) composer.composeContent {
            // The colour comes from the current MaterialTheme, so the spinner follows theme
            // changes.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            // The 8 dp spacer separates the spinner from the label and is present only when the
            // spinner is.
            Spacer(Modifier.width(8.dp))
        }
        composer.endReplaceGroup()
        // The label sits outside the group and is emitted whether or not the button is loading.
        composer.composeContent { Text(stringResource(R.string.print_test_page)) }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
