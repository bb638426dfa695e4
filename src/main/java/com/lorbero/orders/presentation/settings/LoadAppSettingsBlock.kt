package com.lorbero.orders.presentation.settings

import kotlinx.coroutines.CoroutineScope

// Loading app settings currently does nothing.
internal val loadAppSettingsBlock: suspend CoroutineScope.() -> Unit = {
    }
