/*
 * Holds the icon-picker state in a StateFlow and replaces it with copies on every change.
 * loadAvailableIcons fills the list and sets both current and selected icon from the manager.
 * selectIcon changes only the preview choice. applyIconChange sends that choice to the manager
 * and, on success, makes it the current icon and sets isIconChanged. Failures become an error
 * message instead of propagating, and clearError resets it.
 */
package com.lorbero.orders.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.util.IconManager
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class IconSelectionViewModel @Inject constructor(
    private val iconManager: IconManager
) : ViewModel() {

    private val _state = MutableStateFlow(IconSelectionState())
    val state: StateFlow<IconSelectionState> = _state.asStateFlow()

    /**
     * Load available icons from IconManager
     */
    fun loadAvailableIcons() {
        viewModelScope.launch {
            // Set before the try; both the success branch and the catch branch reset it to false.
            _state.value = _state.value.copy(isLoading = true)

            try {
                // Get available icons from IconManager
                val allIcons = iconManager.getAllIcons()
                val currentIcon = iconManager.getCurrentIcon()

                // selectedIcon starts equal to currentIcon, so applying without a new selection
                // re-applies the current icon.
                _state.value = _state.value.copy(
                    isLoading = false,
                    availableIcons = allIcons,
                    currentIcon = currentIcon,
                    selectedIcon = currentIcon,
                    error = null
                )
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "Failed to load available icons: ${e.message}"
                )
            }
        }
    }

    /**
     * Select an icon for preview
     */
    fun selectIcon(icon: IconManager.AppIcon) {
        // Runs synchronously; clears any earlier error but leaves isIconChanged untouched.
        _state.value = _state.value.copy(
            selectedIcon = icon,
            error = null
        )
    }

    /**
     * Apply the selected icon
     */
    fun applyIconChange() {
        // Without a selection, nothing is launched and the state stays unchanged.
        val selectedIcon = _state.value.selectedIcon ?: return

        viewModelScope.launch {
            _state.value = _state.value.copy(isChangingIcon = true, error = null)

            try {
                // Check if icon change is supported
                if (!iconManager.isIconChangeSupported()) {
                    _state.value = _state.value.copy(
                        isChangingIcon = false,
                        error = "Icon change is not supported on this device"
                    )
                    // Returns from the coroutine only, and currentIcon keeps its old value.
                    return@launch
                }

                // Change the icon
                val result = iconManager.changeIcon(selectedIcon)

                if (result.isSuccess) {
                    // Brief delay before marking the change as done
                    delay(1000)
                    // currentIcon changes only after the one-second delay, so isChangingIcon stays
                    // true for that second.
                    _state.value = _state.value.copy(
                        currentIcon = selectedIcon,
                        isChangingIcon = false,
                        isIconChanged = true,
                        error = null
                    )
                } else {
                    // A failed Result keeps the old currentIcon; the message reads "null" if the
                    // exception has no message.
                    _state.value = _state.value.copy(
                        isChangingIcon = false,
                        error = "Failed to change icon: ${result.exceptionOrNull()?.message}"
                    )
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by isIconChangeSupported or changeIcon, as opposed to a
                // failed Result.
                _state.value = _state.value.copy(
                    isChangingIcon = false,
                    error = "Failed to change icon: ${e.message}"
                )
            }
        }
    }

    /**
     * Clear error state
     */
    fun clearError() {
        // Resets only error; isIconChanged and the other flags keep their values.
        _state.value = _state.value.copy(error = null)
    }
}
