/*
 * Holds the chosen language code as Compose state, read once from default shared preferences under
 * "app_language" when the ViewModel is built. setLanguage updates that state, saves the code,
 * applies the locale through LocaleManager and then recreates the activity so its screens reload
 * in the new language.
 */
package com.lorbero.orders.presentation.language

import android.app.Activity
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.lorbero.orders.utils.LocaleManager

class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only setLanguage changes this value after construction.
     */
    private val _language = mutableStateOf(getSavedLanguage(application))
    val language: State<String> = _language

    fun setLanguage(langCode: String, activity: Activity) {
        _language.value = langCode
        saveLanguage(getApplication(), langCode)
        LocaleManager.setAppLocale(getApplication(), langCode)

        // The ViewModel outlives the recreate, so the new activity still sees the updated state.
        activity.recreate() // 🔥 Restart for full language change
    }

    private fun getSavedLanguage(context: Context): String {
        // The elvis covers a stored null, because getString returns a nullable String.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("app_language", "en") ?: "en"
    }

    private fun saveLanguage(context: Context, lang: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("app_language", lang)
            .apply()
    }
}
