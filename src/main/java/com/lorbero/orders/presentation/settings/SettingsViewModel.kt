/*
 * Backs the settings screen: one SettingsUiState flow holds store, GST, receipt-printing, printer,
 * icon and logo values, next to separate flows for the geolocation switch, its distance and a QR
 * URL. The init blocks load store settings through GetStoreSettingsUseCase and GST values from
 * UserPreferences, and attach collectors to the geo and table-field preference flows. Each change
 * handler copies the current state with one edit and passes it through one of two change checks,
 * which compare it against the baselines originalState and originalGstState. Receipt toggles are
 * written to UserPreferences at once. Store and GST fields wait for saveSettings, which sends each
 * group only when its change flag is set and then resets the baselines.
 */
package com.lorbero.orders.presentation.settings

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.domain.model.StoreSettings
import com.lorbero.orders.domain.usecase.store.GetStoreSettingsUseCase
import com.lorbero.orders.domain.usecase.store.UpdateStoreSettingsUseCase
import com.lorbero.orders.presentation.location.GeoPreferences
import com.lorbero.orders.util.IconManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val getStoreSettingsUseCase: GetStoreSettingsUseCase,
    private val updateGstSettingsUseCase: UpdateGstSettingsUseCase,
    private val updateStoreSettingsUseCase: UpdateStoreSettingsUseCase,
    internal val userPreferences: UserPreferences,
    private val geoPreferences: GeoPreferences,
    private val storeRepository: StoreRepository
) : ViewModel() {

    /**
     * Internal rather than private, so other code in this module can write it; the collectors
     * below are handed the view model itself. Every write replaces the whole state with a copy.
     */
    internal val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()


    internal val _enabled = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = _enabled.asStateFlow()
    /**
     * WhileSubscribed(5000) keeps the preference flow collected for five seconds after the last
     * subscriber leaves, so a brief resubscribe does not restart it. The initial value is shown
     * until the preference emits.
     */
    val url: StateFlow<String?> = userPreferences.qrUrlFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * Holds 100.0 until geoDistance first emits.
     */
    internal val _range = MutableStateFlow(100.0)
    val range: StateFlow<Double> = _range.asStateFlow()

    /**
     * Kotlin runs this block, the two baseline initializers and the second init block in source
     * order, so these collections are launched before originalState and originalGstState are
     * assigned.
     */
    init {
        // Load geolocation settings
        viewModelScope.launch {
            geoPreferences.geoEnabled.collect(EnabledCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            geoPreferences.geoDistance.collect(RangeCollector(this@SettingsViewModel))

        }

    }
    /**
     * Only the stored preference is written here; nothing in this method sets _enabled. setRange
     * and setUrl follow the same pattern for _range and the QR URL.
     */
    fun setEnabled(value: Boolean) {
        viewModelScope.launch {
            geoPreferences.saveGeoEnabled(value)
        }
    }

    fun setRange(value: Double) {
        viewModelScope.launch {
            geoPreferences.saveGeoDistance(value)
        }
    }

    fun setUrl(value: String) {
        viewModelScope.launch {
            userPreferences.saveQrUrl(value)
        }
    }

    // Track original state for change detection
    internal var originalState: SettingsUiState = SettingsUiState()
    /**
     * Holds the GST percentage without the "%" sign that the UI state shows.
     */
    internal var originalGstState: GstState = GstState()
    /**
     * Each call launches its own coroutine, so their writes to _uiState can interleave. Each write
     * copies the latest value rather than an earlier snapshot, so fields set by one load are kept
     * by the other.
     */
    init {
        loadSettings()
        loadLocalGstSettings()
        loadAppSettings()
        observeTableFieldRequired()
    }


    private fun observeTableFieldRequired() {
        viewModelScope.launch {
            userPreferences.tableFieldRequiredFlow.collect(TableFieldRequiredCollector(this@SettingsViewModel))
        }
    }

    private fun loadAppSettings() {
        viewModelScope.launch {
        }
    }

    /**
     * Example: a stored percentage of "18" is shown as "18%", while the baseline keeps "18".
     */
    private fun loadLocalGstSettings() {
        viewModelScope.launch {
            val settings = userPreferences.getGstSettings()
            _uiState.value = _uiState.value.copy(
                gstEnabled = settings.gstEnabled,
                gstNumber = settings.gstNumber,
                gstPercentage = settings.gstPercentage+"%"
            )
            originalGstState= settings
        }
    }

    /**
     * isLoading is set before anything is read. The receipt preferences are read once, before
     * collecting, so every emission of the use case is handled with that same snapshot.
     */
    fun loadSettings() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // Load receipt preferences
            val receiptPrefs = userPreferences.getAutoPrintReceipts()

            // Store fields come from the result; the auto-print and KOT choices from preferences.
            getStoreSettingsUseCase().collect(LoadSettingsCollector(this@SettingsViewModel, receiptPrefs))
        }
    }

    /**
     * currentState is a snapshot taken when the save starts. Later edits are not sent, but the
     * final copy below is built from the live state.
     */
    fun saveSettings() {
        viewModelScope.launch {
            val currentState = _uiState.value
            _uiState.value = currentState.copy(isLoading = true)

            var errorMessage: String? = null
            // element starts as null; it is handed to both collectors, and whatever it holds after
            // both collects becomes the error message.
            val error = Ref.ObjectRef<String?>()

            // Save store settings if changed
            if (currentState.hasChanges) {
                // The payment method, UPI key and the loaded category notification come from the
                // state; the repository sends no other flag, so the last two stay false, and
                // acceptMultiplePaymentMethods is not saved here.
                val storeSettings = StoreSettings(
                    PaymentMethod.fromValue(currentState.defaultPaymentMethod),
                    currentState.upiGatewayKey,
                    currentState.categoryNotification,
                    false,
                    false
                )

                // collect suspends until the flow completes, so the store save finishes before the
                // GST save starts. error keeps the last error reported by either.
                updateStoreSettingsUseCase(storeSettings).collect(SaveErrorCollector(error))
            }

            // Save GST settings if changed
            if (currentState.hasGstChanges) {
                // gstPercentage is sent as held in the UI state and may still carry the "%" sign.
                val gstState = GstState(
                    gstEnabled = currentState.gstEnabled,
                    gstNumber = currentState.gstNumber,
                    gstPercentage = currentState.gstPercentage
                )

                // The collector receives the pre-save snapshot as well as the shared error holder.
                updateGstSettingsUseCase(gstState).collect(SaveGstCollector(this@SettingsViewModel, currentState, error))
            }
            errorMessage = error.element

            // Both change flags are cleared whether or not an error was reported. The success text
            // is set only when no error was reported.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                hasChanges = false,
                hasGstChanges = false,
                errorMessage = errorMessage,
                successMessage = if (errorMessage == null) "Settings saved successfully" else null
            )

            // Update original state after save
            originalState = _uiState.value.copy(hasChanges = false)
            // Built from the snapshot, with "%" stripped, to match the form that
            // updateGstStateAndCheckChanges compares against.
            originalGstState = GstState(
                gstEnabled = currentState.gstEnabled,
                gstNumber = currentState.gstNumber,
                gstPercentage = currentState.gstPercentage.replace("%","")
            )
        }
    }

    /**
     * Copies every transient and GST field from newState onto the baseline, so only the remaining
     * fields can differ. Example: if the baseline payment method is 0, onPaymentMethodChanged(1)
     * makes hasChanges true. newState carries the hasChanges value copied from the current state,
     * while the baseline uses false. Once hasChanges is true, it therefore stays true until
     * saveSettings clears it.
     */
    private fun updateStateAndCheckChanges(newState: SettingsUiState) {
        val hasChanges = newState != originalState.copy(
            isLoading = newState.isLoading,
            errorMessage = newState.errorMessage,
            successMessage = newState.successMessage,
            hasChanges = false,
            // Ignore GST fields in general state change detection
            gstEnabled = newState.gstEnabled,
            gstNumber = newState.gstNumber,
            gstPercentage = newState.gstPercentage,
            hasGstChanges = newState.hasGstChanges,
            isGstLoading = newState.isGstLoading,
            gstErrorMessage = newState.gstErrorMessage,
            gstSuccessMessage = newState.gstSuccessMessage
        )

        _uiState.value = newState.copy(hasChanges = hasChanges)
    }

    /**
     * Compares only the three GST fields, with "%" removed from the percentage, so undoing an edit
     * clears the flag. Example: if the baseline is "18", typing "18%" gives false and typing "12"
     * gives true.
     */
    private fun updateGstStateAndCheckChanges(newState: SettingsUiState) {
        val hasGstChanges = GstState(
            gstEnabled = newState.gstEnabled,
            gstNumber = newState.gstNumber,
            gstPercentage = newState.gstPercentage.replace("%","")
        ) != originalGstState

        _uiState.value = newState.copy(hasGstChanges = hasGstChanges)
    }

    fun onPaymentMethodChanged(method: Int) {
        updateStateAndCheckChanges(_uiState.value.copy(defaultPaymentMethod = method))
    }

    fun onUpiGatewayKeyChanged(key: String) {
        updateStateAndCheckChanges(_uiState.value.copy(upiGatewayKey = key))
    }

    fun onAcceptMultiplePaymentMethodsChanged(accept: Boolean) {
        updateStateAndCheckChanges(_uiState.value.copy(acceptMultiplePaymentMethods = accept))
    }

    /**
     * The preference is saved before the state changes. On disable, the six sub-options are
     * cleared in one state copy, and their six preferences are then written one after another in
     * the same coroutine.
     */
    fun onAutoPrintReceiptsChanged(enabled: Boolean) {

        viewModelScope.launch {
            userPreferences.saveAutoPrintReceipts(enabled)

            updateStateAndCheckChanges(
                _uiState.value.copy(
                    autoPrintReceipts = enabled
                )
            )

            if (!enabled){
                // When disabling main receipts, disable all sub-options
                updateStateAndCheckChanges(
                    _uiState.value.copy(
                        cashEnabled = false,
                        cashCustomer = false,
                        cashKot = false,
                        upiEnabled = false,
                        upiCustomer = false,
                        upiKot = false
                    )
                )

                userPreferences.saveAutoPrintCashReceipts(false)
                userPreferences.saveAutoPrintCashCustomerReceipts(false)
                userPreferences.saveAutoPrintCashKOTReceipts(false)
                userPreferences.saveAutoPrintUPIReceipts(false)
                userPreferences.saveAutoPrintUPICustomerReceipts(false)
                userPreferences.saveAutoPrintUPIKOTReceipts(false)

            }
        }


    }

    /**
     * The main cash flag is saved last, after any sub-option preferences. Clearing cashKot here
     * does not go through onCashKotChanged, so kitchenColumnEnabled and the KOT-required
     * preference are left as they are.
     */
    fun onCashEnabledChanged(enabled: Boolean) {
        viewModelScope.launch {
            updateStateAndCheckChanges(_uiState.value.copy(cashEnabled = enabled))
            if (!enabled) {
                // When disabling cash receipts, disable all cash sub-options
                updateStateAndCheckChanges(
                    _uiState.value.copy(
                        cashCustomer = false,
                        cashKot = false
                    )
                )

                userPreferences.saveAutoPrintCashCustomerReceipts(false)
                userPreferences.saveAutoPrintCashKOTReceipts(false)

            }
            userPreferences.saveAutoPrintCashReceipts(enabled)

        }
    }

    /**
     * The state changes at once; the preference write finishes later in its own coroutine.
     */
    fun onCashCustomerChanged(enabled: Boolean) {
        updateStateAndCheckChanges(_uiState.value.copy(cashCustomer = enabled))

        viewModelScope.launch {
            userPreferences.saveAutoPrintCashCustomerReceipts(enabled)
        }
    }

    fun onCashKotChanged(enabled: Boolean) {
        updateStateAndCheckChanges(_uiState.value.copy(cashKot = enabled))

        viewModelScope.launch {
            userPreferences.saveAutoPrintCashKOTReceipts(enabled)
        }

        // The kitchen column follows the cash KOT toggle. Turning it off sets kitchenColumnEnabled
        // to false even when upiKot is still on.
        onKitchenColumnEnabledChanged(enabled)



    }

    /**
     * Mirrors onCashEnabledChanged for the UPI flags.
     */
    fun onUpiEnabledChanged(enabled: Boolean) {
        viewModelScope.launch{
            updateStateAndCheckChanges(_uiState.value.copy(upiEnabled = enabled))
            if (!enabled) {
                // When disabling UPI receipts, disable all UPI sub-options
                updateStateAndCheckChanges(
                    _uiState.value.copy(
                        upiCustomer = false,
                        upiKot = false
                    )
                )


                userPreferences.saveAutoPrintUPICustomerReceipts(false)
                userPreferences.saveAutoPrintUPIKOTReceipts(false)
            }
            userPreferences.saveAutoPrintUPIReceipts(enabled)

        }
    }

    fun onUpiCustomerChanged(enabled: Boolean) {
        updateStateAndCheckChanges(_uiState.value.copy(upiCustomer = enabled))

        viewModelScope.launch{
            userPreferences.saveAutoPrintUPICustomerReceipts(enabled)
        }
    }

    fun onUpiKotChanged(enabled: Boolean) {
        updateStateAndCheckChanges(_uiState.value.copy(upiKot = enabled))

        viewModelScope.launch{
            userPreferences.saveAutoPrintUPIKOTReceipts(enabled)

        }

        // Same coupling as in onCashKotChanged: the UPI KOT value overwrites kitchenColumnEnabled
        // and the KOT-required preference.
        onKitchenColumnEnabledChanged(enabled)
    }

    fun onTableColumnEnabledChanged(enabled: Boolean, activity: Activity) {


        // tablePrint runs only after the preference save returns. The state update below happens
        // at once, without waiting for either.
        viewModelScope.launch {
            userPreferences.saveTableFieldRequired(enabled)
            try {
                storeRepository.tablePrint(enabled)
            } catch (e: Exception) {
                // Rethrowing keeps viewModelScope cancellation working. Any other failure from
                // tablePrint is dropped, leaving the saved preference and the state as set.
                if (e is CancellationException) throw e
            }
        }
        updateStateAndCheckChanges(_uiState.value.copy(tableColumnEnabled = enabled))
    }

    /**
     * Called directly and also from both KOT receipt handlers.
     */
    fun onKitchenColumnEnabledChanged(enabled: Boolean) {

        viewModelScope.launch {
            userPreferences.saveKOTRequired(enabled)
        }
        updateStateAndCheckChanges(_uiState.value.copy(kitchenColumnEnabled = enabled))
    }

    /**
     * Writes only the preference; no UI state changes.
     */
    fun saveDelayDuration(duration: Int) {
        viewModelScope.launch {
            userPreferences.setDuration(duration)

        }
    }

    // GST Change Handlers
    fun onGstEnabledChanged(enabled: Boolean) {
        // gstEnabled is held as an Int: true becomes 1, false becomes 0.
        updateGstStateAndCheckChanges(_uiState.value.copy(gstEnabled = if (enabled) 1 else 0))
    }

    fun onGstNumberChanged(number: String) {
        updateGstStateAndCheckChanges(_uiState.value.copy(gstNumber = number))
    }

    fun onGstPercentageChanged(percentage: String) {
        updateGstStateAndCheckChanges(_uiState.value.copy(gstPercentage = percentage))
    }

    fun onBluetoothPrinterChanged(address: String, name: String) {
        updateStateAndCheckChanges(
            _uiState.value.copy(
                bluetoothAddress = address,
                bluetoothName = name
            )
        )
    }

    /**
     * hasIconChanges compares against the icon currently applied, so selecting that icon again
     * clears it.
     */
    fun onIconSelected(icon: IconManager.AppIcon) {
        updateStateAndCheckChanges(
            _uiState.value.copy(
                selectedIcon = icon,
                hasIconChanges = icon != _uiState.value.currentIcon
            )
        )
    }

    /**
     * isIconChanging is not among the fields the general change check ignores, so this call alone
     * marks hasChanges. The same holds for isLogoUploading and the logo handlers below.
     */
    fun onIconChangeStarted() {
        updateStateAndCheckChanges(_uiState.value.copy(isIconChanging = true))
    }

    /**
     * The selected icon becomes the current one, which resets the basis for the next
     * hasIconChanges comparison.
     */
    fun onIconChangeCompleted() {
        updateStateAndCheckChanges(
            _uiState.value.copy(
                currentIcon = _uiState.value.selectedIcon,
                isIconChanging = false,
                hasIconChanges = false
            )
        )
    }

    fun onStoreLogoChanged(logoUrl: String) {
        updateStateAndCheckChanges(_uiState.value.copy(storeLogoUrl = logoUrl))
    }

    fun onLogoUploadStarted() {
        updateStateAndCheckChanges(_uiState.value.copy(isLogoUploading = true))
    }

    fun onLogoUploadCompleted(logoUrl: String) {
        updateStateAndCheckChanges(
            _uiState.value.copy(
                storeLogoUrl = logoUrl,
                isLogoUploading = false
            )
        )
    }

    /**
     * Writes _uiState directly and skips the change check, so hasChanges keeps its value.
     * clearGstMessages does the same for the GST messages.
     */
    fun clearMessages() {
        _uiState.value = _uiState.value.copy(
            errorMessage = null,
            successMessage = null
        )
    }

    fun clearGstMessages() {
        _uiState.value = _uiState.value.copy(
            gstErrorMessage = null,
            gstSuccessMessage = null
        )
    }
}
