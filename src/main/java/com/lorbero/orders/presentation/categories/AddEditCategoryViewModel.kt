/*
 * Holds the add/edit category form as a read-only StateFlow and routes every UI action through
 * onEvent. Field edits copy the state and usually rerun validateForm, which stores error resource
 * IDs and an isFormValid flag. loadCategory fills the form from the category stream. saveCategory
 * creates or updates depending on whether categoryId is set, then turns the result flow into
 * isLoading, isSaved and error. Every change replaces the whole state value through copy.
 */
package com.lorbero.orders.presentation.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorbero.orders.R
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase
import com.lorbero.orders.domain.usecase.category.ManageCategoryUseCase
import com.lorbero.orders.util.LogUtil

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddEditCategoryViewModel @Inject constructor(
    private val manageCategoryUseCase: ManageCategoryUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase
) : ViewModel() {

    /**
     * Every write copies the current value, so fields not named in a copy keep their previous
     * values.
     */
    private val _state = MutableStateFlow(AddEditCategoryState())
    val state: StateFlow<AddEditCategoryState> = _state.asStateFlow()

    init {
        // Runs once at construction so isFormValid matches the default state before any event
        // arrives; saveCategory trusts that flag when it is true.
        validateForm() // Initial validation
    }

    fun onEvent(event: AddEditCategoryEvent) {
        when (event) {
            is AddEditCategoryEvent.LoadCategory -> loadCategory(event.categoryId)
            is AddEditCategoryEvent.NameChanged -> updateName(event.name)
            is AddEditCategoryEvent.DescriptionChanged -> updateDescription(event.description)
            is AddEditCategoryEvent.IsActiveChanged -> updateIsActive(event.isActive)
            is AddEditCategoryEvent.SortOrderChanged -> updateSortOrder(event.sortOrder)
            is AddEditCategoryEvent.WhatsappMobileChanged -> updateWhatsappMobile(event.whatsappMobile)
            is AddEditCategoryEvent.SaveCategory -> saveCategory()
        }
    }

    private fun loadCategory(categoryId: Int) {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            
            // Each emitted list is searched by id, so if the flow emits again the form fields are
            // reset to the stored values, replacing any edits made since.
            getCategoriesUseCase.getCategoriesFlow()
                .collect { categories ->
                    val category = categories.find { it.id == categoryId }
                    if (category != null) {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            categoryId = category.id,
                            name = category.name,
                            description = category.description ?: "",
                            isActive = category.isActive,
                            sortOrder = category.sortOrder.toString(),
                            whatsappMobile = category.whatsappMobile ?: ""
                        )
                        validateForm()
                    } else {
                        // categoryId is left unchanged here, so a save after this path behaves by
                        // whatever id the state already held.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = "Category not found"
                        )
                    }
                }
        }
    }

    private fun updateName(name: String) {
        _state.value = _state.value.copy(name = name, nameError = null)
        // Every name edit is validated at once, so clearing the name immediately marks the form
        // invalid.
        validateForm()
    }

    private fun updateDescription(description: String) {
        _state.value = _state.value.copy(description = description)
    }

    private fun updateIsActive(isActive: Boolean) {
        _state.value = _state.value.copy(isActive = isActive)
    }

    private fun updateSortOrder(sortOrder: String) {
        _state.value = _state.value.copy(sortOrder = sortOrder, sortOrderError = null)
        // A blank value skips validation, so isFormValid and sortOrderErrorResId keep their
        // previous results; changing "-1" to "" leaves the form invalid until another validated
        // edit or a save.
        if (sortOrder.isNotBlank()) {
            validateForm()
        }
    }

    private fun updateWhatsappMobile(whatsappMobile: String) {
        _state.value = _state.value.copy(whatsappMobile = whatsappMobile, whatsappError = null)
        if (whatsappMobile.isNotBlank()) {
            validateForm()
        }
    }

    /**
     * Each check clears isValid on its own, so all three error IDs are worked out in one pass
     * rather than stopping at the first failure.
     */
    private fun validateForm() {
        val state = _state.value
        var isValid = true

        // Validate name
        val nameError = when {
            state.name.isBlank() -> {
                isValid = false
                R.string.error_name_required
            }

            // Length counts whitespace, so " A" passes with length 2; the name is trimmed only
            // when saved.
            state.name.length < 2 -> {
                isValid = false
                R.string.error_name_too_short
            }

            else -> null
        }

        // Validate sort order
        val sortOrderError = when {
            // Blank is accepted because saveCategory maps it to 0 through toIntOrNull.
            state.sortOrder.isBlank() -> null // OK since it defaults to 0
            else -> try {
                // toInt throws for non-digits and for values outside the Int range, so "12a" and
                // "3000000000" both get the invalid error, while "-5" parses and gets the negative
                // error.
                val order = state.sortOrder.toInt()
                if (order < 0) {
                    isValid = false
                    R.string.error_sort_order_negative
                } else null
            } catch (e: NumberFormatException) {
                isValid = false
                R.string.error_sort_order_invalid
            }
        }

        // Validate WhatsApp
        val whatsappError = when {
            state.whatsappMobile.isBlank() -> null // OK since it's optional
            // Whitespace is stripped before matching, so "+12 34567 89012" becomes a plus and 12
            // digits and passes; 9 digits or any dash fails. The stored text keeps its spaces.
            !state.whatsappMobile.replace("\\s".toRegex(), "").matches(Regex("^[+]?[0-9]{10,15}$")) -> {
                isValid = false
                R.string.error_whatsapp_invalid
            }
            else -> null
        }

        _state.value = state.copy(
            isFormValid = isValid,
            nameErrorResId = nameError,
            sortOrderErrorResId = sortOrderError,
            whatsappErrorResId = whatsappError
        )
    }

    private fun saveCategory() {
        LogUtil.d("AddEditCategoryViewModel", "saveCategory called, isFormValid: ${_state.value.isFormValid}")
        
        // The form is validated again only when the flag is false, because blank sort order or
        // WhatsApp edits skip validation and can leave a stale result.
        if (!_state.value.isFormValid) {
            LogUtil.w("AddEditCategoryViewModel", "Form is not valid, running validation")
            validateForm()
            if (!_state.value.isFormValid) {
                LogUtil.e("AddEditCategoryViewModel", "Form validation failed, cannot save")
                return
            }
        }

        viewModelScope.launch {
            // This snapshot supplies every value sent to the use case, so edits made after the
            // launch are not saved.
            val currentState = _state.value
            LogUtil.d("AddEditCategoryViewModel", "Starting save operation for category: ${currentState.name}")
            _state.value = currentState.copy(isLoading = true, error = null)
            
            val sortOrder = currentState.sortOrder.toIntOrNull() ?: 0
            // A null categoryId means create; createCategory takes no isActive, so the active
            // toggle only matters when updating.
            val flow = if (currentState.categoryId == null) {
                LogUtil.d("AddEditCategoryViewModel", "Creating new category")
                // Creating new category
                manageCategoryUseCase.createCategory(
                    name = currentState.name.trim(),
                    description = currentState.description.takeIf { it.isNotBlank() },
                    sortOrder = sortOrder,
                    whatsappMobile = currentState.whatsappMobile.takeIf { it.isNotBlank() }
                )
            } else {
                LogUtil.d("AddEditCategoryViewModel", "Updating existing category with ID: ${currentState.categoryId}")
                // Updating existing category
                manageCategoryUseCase.updateCategory(
                    id = currentState.categoryId,
                    name = currentState.name.trim(),
                    description = currentState.description.takeIf { it.isNotBlank() },
                    isActive = currentState.isActive,
                    sortOrder = sortOrder,
                    whatsappMobile = currentState.whatsappMobile.takeIf { it.isNotBlank() }
                )
            }
            
            flow.collect { result ->
                LogUtil.d("AddEditCategoryViewModel", "Save operation result: $result")
                // Success sets isSaved for the UI to react to; Error keeps the form contents and
                // isSaved unchanged, so the user can correct the form and save again.
                when (result) {
                    is Resource.Success -> {
                        LogUtil.d("AddEditCategoryViewModel", "Category saved successfully")
                        _state.value = _state.value.copy(
                            isLoading = false,
                            isSaved = true,
                            error = null
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e("AddEditCategoryViewModel", "Failed to save category: ${result.message}")
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = result.message
                        )
                    }
                    is Resource.Loading -> {
                        // Loading state is set before collecting
                    }
                }
            }
        }
    }
}
