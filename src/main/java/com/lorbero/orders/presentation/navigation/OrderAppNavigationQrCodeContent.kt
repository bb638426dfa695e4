/*
 * Shows the QR code generator for a URL taken from the back stack entry's "url" argument. Back
 * resets navigation to a dashboard-only stack instead of simply popping.
 */
package com.lorbero.orders.presentation.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.qrCode.QrCodeGenerator

class OrderAppNavigationQrCodeContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If there are no arguments or no "url" key, an empty string is used, so the screen gets
        // "" rather than null.
        val urlParam = backStackEntry.arguments?.getString("url") ?: ""
        // The argument is percent-decoded, so "a%2Fb" becomes "a/b" before it is encoded into the
        // QR code.
        val url: String = Uri.decode(urlParam)
        val onBack = remember(navController) {
            {
                // Back goes to the dashboard and clears everything under it, including this
                // screen.
                navController.navigate(Screen.Dashboard.route) {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
        QrCodeGenerator(url = url, onBack = onBack)
    }
}
