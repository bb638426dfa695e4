/*
 * Loads a store profile into editable form state, validates it and saves it back. `loadProfile`
 * collects the get use case into `_uiState`. The `on…Changed` handlers rewrite single fields and
 * clear that field's error. `saveProfile` runs `validateForm` before `performSaveProfile`, while
 * `onLocationPermissionGranted` goes straight to `performSaveProfile`. After a successful save,
 * `events` holds `ProfileSaved` until the next save resets it to null.
 */
package com.lorbero.orders.presentation.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.store.GetStoreProfileUseCase
import com.lorbero.orders.domain.usecase.store.UpdateStoreProfileUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Every state change reads `_uiState.value` and writes back a `copy`, so each update replaces the
 * whole `ProfileUiState` and leaves untouched fields as they were.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getStoreProfileUseCase: GetStoreProfileUseCase,
    private val updateStoreProfileUseCase: UpdateStoreProfileUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Holds at most one pending event, and null means none.
     */
    private val _events = MutableStateFlow<ProfileEvent?>(null)
    val events: StateFlow<ProfileEvent?> = _events.asStateFlow()

    fun loadProfile() {
        viewModelScope.launch {
            // Set before collecting so the screen shows loading even before the flow's first
            // emission.
            _uiState.value = _uiState.value.copy(isLoading = true)
            getStoreProfileUseCase().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        // `data` may be null here. Each missing field then falls back to an empty
                        // string, `"en"` for language or 1 for payment method, and `logoUrl` stays
                        // null. Edit mode and any earlier `errorMessage` are left as they were.
                        val profile = resource.data
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            storeName = profile?.storeName ?: "",
                            mobile = profile?.mobile ?: "",
                            whatsappMobiles = profile?.waMobiles ?: "",
                            address = profile?.address ?: "",
                            city = profile?.city ?: "",
                            area = profile?.area ?: "",
                            language = profile?.lang ?: "en",
                            paymentMethod = profile?.paymentMethod ?: 1,
                            upiGatewayKey = profile?.upiGatewayKey ?: "",
                            logoUrl = profile?.logoUrl
                        )
                    }
                    is Resource.Error -> {
                        // Field values already in state are kept, so a failed reload does not
                        // blank the form. A null message gets fixed fallback text.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = resource.message ?: "Failed to load profile"
                        )
                    }
                }
            }
        }
    }

    /**
     * Switching edit mode either way clears all five field errors, but it does not restore field
     * values edited before leaving edit mode.
     */
    fun toggleEditMode() {
        _uiState.value = _uiState.value.copy(
            isEditing = !_uiState.value.isEditing,
            storeNameError = null,
            mobileError = null,
            addressError = null,
            cityError = null,
            areaError = null
        )
    }

    fun saveProfile() {
        // `validateForm` has already written the per-field errors into state, so returning here
        // leaves them on screen.
        if (!validateForm()) {
            return
        }

        performSaveProfile()
    }

    fun onLocationPermissionGranted() {
        performSaveProfile()
    }

    private fun performSaveProfile() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // Reset first because a `StateFlow` ignores a write equal to its current value.
            // Without this, a second successful save would set `ProfileSaved` again and collectors
            // would not see a change.
            _events.value = null
            // Fields are read from state when the coroutine runs. A blank WhatsApp list or UPI key
            // is sent as null, while the other strings are sent unchanged.
            updateStoreProfileUseCase(
                storeName = _uiState.value.storeName,
                mobile = _uiState.value.mobile,
                whatsappMobiles = _uiState.value.whatsappMobiles.ifBlank { null },
                address = _uiState.value.address,
                city = _uiState.value.city,
                area = _uiState.value.area,
                language = _uiState.value.language,
                paymentMethod = _uiState.value.paymentMethod,
                upiGatewayKey = _uiState.value.upiGatewayKey.ifBlank { null },
                logoUri = _uiState.value.selectedLogoUri
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        // A null `logoUrl` in the response keeps the previous URL. Clearing
                        // `selectedLogoUri` means the next save passes a null `logoUri` unless a
                        // new logo is picked.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isEditing = false,
                            successMessage = "Profile updated successfully",
                            logoUrl = resource.data.logoUrl ?: _uiState.value.logoUrl,
                            selectedLogoUri = null
                        )
                        _events.value = ProfileEvent.ProfileSaved
                    }
                    is Resource.Error -> {
                        // Unlike the load path, there is no fallback text here, so `errorMessage`
                        // may be set to null.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = resource.message
                        )
                    }
                }
            }
        }
    }

    /**
     * All five fields are checked without stopping at the first failure, so every error shows at
     * once. A field that passes gets null, which clears any error left from an earlier run.
     */
    private fun validateForm(): Boolean {
        var isValid = true
        var storeNameError: String? = null
        var mobileError: String? = null
        var addressError: String? = null
        var cityError: String? = null
        var areaError: String? = null

        // Store name validation
        if (_uiState.value.storeName.isBlank()) {
            storeNameError = "Store name is required"
            isValid = false
        } else if (_uiState.value.storeName.trim().length < 2) {
            storeNameError = "Store name must be at least 2 characters"
            isValid = false
        }

        // Mobile validation
        if (_uiState.value.mobile.isBlank()) {
            mobileError = "Mobile number is required"
            isValid = false
        } else if (!isValidMobileNumber(_uiState.value.mobile)) {
            mobileError = "Please enter a valid mobile number"
            isValid = false
        }

        // Address validation
        if (_uiState.value.address.isBlank()) {
            addressError = "Address is required"
            isValid = false
        } else if (_uiState.value.address.length < 5) {
            addressError = "Address must be at least 5 characters"
            isValid = false
        }

        // City validation
        if (_uiState.value.city.isBlank()) {
            cityError = "City is required"
            isValid = false
        } else if (_uiState.value.city.length < 2) {
            cityError = "City must be at least 2 characters"
            isValid = false
        }

        // Area validation
        if (_uiState.value.area.isBlank()) {
            areaError = "Area is required"
            isValid = false
        } else if (_uiState.value.area.length < 2) {
            areaError = "Area must be at least 2 characters"
            isValid = false
        }

        _uiState.value = _uiState.value.copy(
            storeNameError = storeNameError,
            mobileError = mobileError,
            addressError = addressError,
            cityError = cityError,
            areaError = areaError
        )

        return isValid
    }

    private fun isValidMobileNumber(mobile: String): Boolean {
        // Matches exactly ten ASCII digits, so `"9876543210"` passes while `"98765 43210"` or an
        // eleven-digit number fails.
        return mobile.matches("^[0-9]{10}\$".toRegex())
    }

    fun onStoreNameChanged(v: String) {
        _uiState.value = _uiState.value.copy(storeName = v, storeNameError = null)
    }

    fun onMobileChanged(v: String) {
        // Non-digit characters are dropped as the user types, so `"+91 98765"` is stored as
        // `"9198765"`.
        val filtered = v.filter { it.isDigit() }
        _uiState.value = _uiState.value.copy(mobile = filtered, mobileError = null)
    }

    /**
     * This field has no error to clear and `validateForm` never checks it.
     */
    fun onWhatsappMobilesChanged(v: String) {
        _uiState.value = _uiState.value.copy(whatsappMobiles = v)
    }

    fun onAddressChanged(v: String) {
        _uiState.value = _uiState.value.copy(address = v, addressError = null)
    }

    fun onCityChanged(v: String) {
        _uiState.value = _uiState.value.copy(city = v, cityError = null)
    }

    fun onAreaChanged(v: String) {
        _uiState.value = _uiState.value.copy(area = v, areaError = null)
    }

    fun onLanguageChanged(v: String) {
        _uiState.value = _uiState.value.copy(language = v)
    }

    fun onUpiGatewayKeyChanged(v: String) {
        _uiState.value = _uiState.value.copy(upiGatewayKey = v)
    }

    fun onLogoSelected(uri: Uri) {
        _uiState.value = _uiState.value.copy(selectedLogoUri = uri)
    }

    /**
     * The default value is computed from state on each call, so calling with no argument toggles
     * the dropdown, while passing a value sets it explicitly.
     */
    fun onLanguageDropdownToggle(expanded: Boolean = !_uiState.value.isLanguageDropdownExpanded) {
        _uiState.value = _uiState.value.copy(isLanguageDropdownExpanded = expanded)
    }

    /**
     * Clears both messages together. Neither load nor save clears them, so a shown message stays
     * until this is called.
     */
    fun clearMessages() {
        _uiState.value = _uiState.value.copy(errorMessage = null, successMessage = null)
    }
}
