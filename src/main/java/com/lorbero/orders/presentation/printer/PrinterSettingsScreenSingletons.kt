/*
 * Holds the printer settings screen's composable pieces as values in one object, so each read
 * returns the same lambda instance. It provides icons, a lazy-list spacer and row-scoped text
 * labels, and several entries draw nothing.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

/**
 * Shared Composable lambdas used by [PrinterSettingsScreen].
 */
object PrinterSettingsScreenSingletons {
    internal val lambda_1: @Composable () -> Unit = { }
    /**
     * The description is a fixed English string, so screen readers hear it untranslated.
     */
    internal val backIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
    internal val refreshIcon: @Composable () -> Unit = { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
    /**
     * The LazyItemScope receiver limits it to lazy list item content, where it adds 16 dp of
     * vertical space.
     */
    internal val sectionSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    internal val lambda_5: @Composable () -> Unit = { }
    internal val lambda_6: @Composable () -> Unit = { }
    /**
     * The RowScope receiver fits row content slots, and this entry and the next three emit
     * nothing.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = { }
    internal val lambda_8: @Composable RowScope.() -> Unit = { }
    internal val lambda_9: @Composable RowScope.() -> Unit = { }
    internal val lambda_10: @Composable RowScope.() -> Unit = { }
    /**
     * stringResource only works during composition, so labels are lambdas rather than strings and
     * follow the current locale.
     */
    internal val disconnectLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.disconnect)) }
    internal val testPrintLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.test_print)) }
    internal val printSampleReceiptLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.print_sample_receipt)) }
    internal val testBackgroundPrintLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.test_background_print)) }
}
