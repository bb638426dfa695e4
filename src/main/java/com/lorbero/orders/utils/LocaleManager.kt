package com.lorbero.orders.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the app's chosen language ("en", "gu") to a context's resources. */
object LocaleManager {

    /**
     * Sets the default locale and returns a context whose configuration uses it. The given
     * context's own resources are updated too, so an already running application reads the new
     * language.
     */
    fun setAppLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
