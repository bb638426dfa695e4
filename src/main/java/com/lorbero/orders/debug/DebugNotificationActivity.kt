/*
 * Shows the NotificationDebugScreen composable as this activity's entire content, set in onCreate
 * after the superclass call, which @AndroidEntryPoint relies on to perform Hilt injection.
 */
package com.lorbero.orders.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Debug activity to test notification system
 */
@AndroidEntryPoint
class DebugNotificationActivity : Hilt_DebugNotificationActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContent {
            NotificationDebugScreen()
        }
    }
}
