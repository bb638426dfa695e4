/*
 * Keeps the theme mode as a string state flow, filled from stored preferences and saved back when
 * it changes. At init, a coroutine collects the preference flow for the view model's lifetime.
 * setThemeMode saves the mode before updating the state, and toggleTheme goes through
 * setThemeMode.
 */
package com.lorbero.orders.presentation.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.preferences.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeViewModel @Inject constructor(
    private val userPreferences: UserPreferences
) : ViewModel() {
    
    /**
     * Shown until the preference flow first emits.
     */
    private val _themeMode = MutableStateFlow("SYSTEM")
    val themeMode: StateFlow<String> = _themeMode.asStateFlow()
    
    init {
        loadThemeMode()
    }
    
    private fun loadThemeMode() {
        viewModelScope.launch {
            userPreferences.themeModeFlow.collect { mode ->
                _themeMode.value = mode
            }
        }
    }
    
    fun setThemeMode(mode: String) {
        viewModelScope.launch {
            userPreferences.saveThemeMode(mode)
            _themeMode.value = mode
        }
    }
    
    fun toggleTheme() {
        val currentMode = _themeMode.value
        // Cycles LIGHT to DARK to SYSTEM; SYSTEM or any other string becomes LIGHT.
        val newMode = when (currentMode) {
            "LIGHT" -> "DARK"
            "DARK" -> "SYSTEM"
            else -> "LIGHT"
        }
        setThemeMode(newMode)
    }
}
