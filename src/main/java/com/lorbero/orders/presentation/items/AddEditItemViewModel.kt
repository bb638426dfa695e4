/*
 * Drives the add/edit-item form: one AddEditItemState held in a StateFlow is replaced by a fresh
 * copy on every UI event, load result or validation pass. Editing an item runs
 * loadItemWithCategories, which loads categories first when none are present and parks the item ID
 * in pendingItemId, so the category load can start loadItem when it finishes. Most field edits
 * call validateForm, which recomputes every error field and isFormValid together. saveItem only
 * proceeds when the last validation passed and its own re-checks succeed. It then picks create,
 * plain update or update-with-image from itemId and selectedImageUri, and maps the result into
 * loading, success or error state.
 */
package com.lorbero.orders.presentation.items

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.R
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase
import com.lorbero.orders.domain.usecase.item.CreateItemUseCase
import com.lorbero.orders.domain.usecase.item.GetItemByIdUseCase
import com.lorbero.orders.domain.usecase.item.UpdateItemUseCase
import com.lorbero.orders.domain.usecase.item.UpdateItemWithImageUseCase
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects the use cases and the application Context. The Context is used only by uriToFile,
 * for contentResolver and cacheDir.
 */
@HiltViewModel
class AddEditItemViewModel @Inject constructor(
    private val createItemUseCase: CreateItemUseCase,
    private val updateItemUseCase: UpdateItemUseCase,
    private val updateItemWithImageUseCase: UpdateItemWithImageUseCase,
    private val getItemByIdUseCase: GetItemByIdUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Written only inside this class, always by copying the current value with some fields
     * changed, and exposed read-only through state.
     */
    private val _state = MutableStateFlow(AddEditItemState())
    val state: StateFlow<AddEditItemState> = _state.asStateFlow()

    // Track if we're currently loading
    private var isLoadingCategories = false
    /**
     * Set before loadItem launches and cleared on the first Success or Error. A second LoadItem
     * that arrives while a fetch is in flight is dropped, not queued.
     */
    private var isLoadingItem = false
    /**
     * Holds an item ID that waits for the category load. loadCategories consumes it on both
     * Success and Error by setting it to null and then calling loadItem, so each category load
     * starts at most one item load.
     */
    private var pendingItemId: Int? = null

    /**
     * Single entry point for UI events. Most branches delegate to a private updater. The three
     * tag-list events edit tagList inline and do not run validateForm, so tagsError and
     * isFormValid keep their old values until another event validates.
     */
    fun onEvent(event: AddEditItemEvent) {
        when (event) {
            is AddEditItemEvent.LoadItem -> loadItemWithCategories(event.itemId)
            is AddEditItemEvent.LoadCategories -> loadCategories()
            is AddEditItemEvent.NameChanged -> updateName(event.name)
            is AddEditItemEvent.CategorySelected -> selectCategory(event.category)
            is AddEditItemEvent.CategoryDropdownToggled -> toggleCategoryDropdown()
            is AddEditItemEvent.PriceChanged -> updatePrice(event.price)
            is AddEditItemEvent.TagsChanged -> updateTags(event.tags)
            is AddEditItemEvent.CustomizableChanged -> updateCustomizable(event.customizable)
            is AddEditItemEvent.ChooseMultipleChanged -> updateChooseMultiple(event.chooseMultiple)
            is AddEditItemEvent.ImageSelected -> selectImage(event.uri)
            is AddEditItemEvent.SaveItem -> saveItem()
            is AddEditItemEvent.ManageStockChanged -> updateManageStock(event.manageStock)
            is AddEditItemEvent.StockQuantityChanged -> updateStockQuantity(event.stockQuantity)
            is AddEditItemEvent.AddTagClicked -> _state.value = _state.value.copy(tagList = _state.value.tagList + TagsItem())
            is AddEditItemEvent.UpdateTag -> {
                // UpdateTag replaces the tag at event.index in a copy of the list. An index
                // outside 0 until size throws IndexOutOfBoundsException here, and removeAt does
                // the same for RemoveTag.
                val newList = _state.value.tagList.toMutableList()
                newList[event.index] = event.item
                _state.value = _state.value.copy(tagList = newList)
            }
            is AddEditItemEvent.RemoveTag -> {
                val newList = _state.value.tagList.toMutableList()
                // Removing a tag shifts every later tag down by one, so an index the UI held for a
                // tag after event.index now points at the next tag.
                newList.removeAt(event.index)
                _state.value = _state.value.copy(tagList = newList)
            }
        }
    }

    /**
     * Records the ID first so the category-load path can find it; only the branch with categories
     * already loaded starts loadItem directly. For example, LoadItem(7) with no categories sets
     * pendingItemId to 7 and runs loadCategories, and that load's Success or Error then calls
     * loadItem(7).
     */
    private fun loadItemWithCategories(itemId: Int) {
        // Store the item ID to load after categories are loaded
        pendingItemId = itemId

        // If categories are already loaded, proceed right away
        if (_state.value.categories.isNotEmpty()) {
            LogUtil.d("AddEditItemViewModel", "loadItemWithCategories: Categories already loaded, proceeding with item load")
            // pendingItemId is cleared on this path, so a later category load does not load the
            // item again.
            pendingItemId = null
            loadItem(itemId)
            return
        }

        // Otherwise, load categories first
        LogUtil.d("AddEditItemViewModel", "loadItemWithCategories: Categories not loaded, loading categories first")
        // If a category load is already running, loadCategories returns at its guard. The running
        // load still starts this item, because it reads pendingItemId only when it completes.
        loadCategories()

        // The item will be loaded after categories are loaded (in loadCategories)
    }

    /**
     * Collects the item flow for itemId and copies the item's fields into the form state. While
     * the flow is still emitting Loading, a repeated call returns without effect, because the
     * guard flag is cleared only on Success or Error.
     */
    private fun loadItem(itemId: Int) {
        // Prevent multiple simultaneous item loads
        if (isLoadingItem) {
            LogUtil.d("AddEditItemViewModel", "loadItem: Already loading item, skipping")
            return
        }

        isLoadingItem = true
        LogUtil.d("AddEditItemViewModel", "loadItem: Starting to load item $itemId")

        // The collect keeps handling emissions until the flow completes or viewModelScope is
        // cancelled. Each later Success overwrites the form fields again.
        viewModelScope.launch {
            getItemByIdUseCase(itemId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        LogUtil.d("AddEditItemViewModel", "loadItem: Loading item $itemId...")
                        // Clears any earlier generalError so an old message is not shown during
                        // the load.
                        _state.value = _state.value.copy(isLoading = true, generalError = null)
                    }
                    is Resource.Success -> {
                        isLoadingItem = false

                        // isLoadingItem has already been cleared above, so a Success with null
                        // data only releases the guard. Everything else stays as it was, including
                        // isLoading = true from an earlier Loading.
                        resource.data?.let { item ->
                            LogUtil.d("AddEditItemViewModel", "loadItem: Successfully loaded item ${item.id} with category ${item.category?.name}")

                            val currentState = _state.value
                            val categories = currentState.categories

                            // When the item has a category, this result is never null: the entry
                            // from the loaded list with the same id is preferred, and otherwise
                            // the item's own Category object is used. So matchedCategory is null
                            // only when item.category is null, and the tempCategoryId expression
                            // below then also yields null.
                            val matchedCategory = item.category?.let { itemCategory ->
                                // Prefer the loaded category with the same ID, else use the item's category as is
                                categories.find { it.id == itemCategory.id } ?:
                                itemCategory
                            }

                            LogUtil.d("AddEditItemViewModel", "loadItem: Categories available: ${categories.size}, Found category: ${matchedCategory?.name}")

                            // Missing item fields fall back to defaults: inStock null becomes
                            // active, manageStock null becomes false, stockQuantity null becomes
                            // "0", and tagList null becomes empty. The stock number is stored as
                            // text because the form edits it as text, and validateForm parses it
                            // back with toInt.
                            _state.value = currentState.copy(
                                isLoading = false,
                                itemId = item.id,
                                name = item.name,
                                selectedCategory = matchedCategory,
                                tempCategoryId = if (matchedCategory == null) item.category?.id else null,
                                price = item.price,
                                imageUrl = item.imageUrl,
                                customizable = item.customizable,
                                chooseMultiple = item.chooseMultiple,
                                isActive = item.inStock ?: true,
                                manageStock = item.manageStock ?: false,
                                stockQuantity = (item.stockQuantity ?: 0).toString(),
                                generalError = null,
                                tagList = item.tagList?: emptyList()
                            )

                            // Only validate after everything is properly set
                            if (matchedCategory != null || categories.isEmpty()) {
                                // Validation runs when a category was resolved or when no
                                // categories are loaded. If categories are loaded but the item has
                                // no category, validation is skipped here, and isFormValid keeps
                                // its earlier value until the next validating event.
                                validateForm()
                            } else {
                                // Wait for categories to load, then validate
                                LogUtil.d("AddEditItemViewModel", "loadItem: Deferring validation until category is resolved")
                            }
                        }
                    }
                    is Resource.Error -> {
                        isLoadingItem = false

                        LogUtil.e("AddEditItemViewModel", "Error loading item: ${resource.message}")
                        // A message containing "Not Found" in any letter case, such as "HTTP 404
                        // Not Found", clears itemId so a later save takes the create path. A null
                        // message becomes empty and falls through to the generic load error.
                        if (resource.message.orEmpty().contains("Not Found", ignoreCase = true)) {
                            LogUtil.w("AddEditItemViewModel", "Item not found, switching to create mode")
                            // Only isLoading, itemId and generalError change; any values already
                            // in the form stay.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                itemId = null, // Switch to create mode
                                generalError = R.string.item_not_found_message
                            )
                        } else {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                generalError = R.string.item_load_failed_message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the category flow, and the guard flag blocks a second collector while this one
     * runs. On Success it resolves any waiting tempCategoryId against the new list, then either
     * starts the pending item load or validates. On Error it still starts the pending item load.
     */
    private fun loadCategories() {
        // Prevent multiple simultaneous category loads
        if (isLoadingCategories) {
            LogUtil.d("AddEditItemViewModel", "loadCategories: Already loading categories, skipping")
            return
        }

        isLoadingCategories = true

        viewModelScope.launch {
            getCategoriesUseCase().collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Null data is treated as an empty list. categories then stays empty, so
                        // validateForm reports only a waiting hint, not a required-category error.
                        val categories = resource.data ?: emptyList()
                        val currentState = _state.value

                        LogUtil.d("AddEditItemViewModel", "loadCategories: Loaded ${categories.size} categories")
                        LogUtil.d("AddEditItemViewModel", "loadCategories: Current tempCategoryId: ${currentState.tempCategoryId}")

                        // A waiting tempCategoryId wins over the current selection even when it
                        // matches nothing. For example, tempCategoryId 5 with loaded IDs 1, 2 and
                        // 3 gives null plus the unavailable error below. Without a waiting ID, the
                        // current selection is kept even if its ID is not in the new list.
                        val newSelectedCategory = if (currentState.tempCategoryId != null) {
                            // Try to find category by ID
                            val foundCategory = categories.find { it.id == currentState.tempCategoryId }
                            LogUtil.d("AddEditItemViewModel", "loadCategories: Found category for tempCategoryId ${currentState.tempCategoryId}: ${foundCategory?.name}")

                            if (foundCategory == null) {
                                LogUtil.w("AddEditItemViewModel", "loadCategories: Category with ID ${currentState.tempCategoryId} not found in loaded categories")
                            }

                            foundCategory
                        } else {
                            // Keep existing selection or null
                            LogUtil.d("AddEditItemViewModel", "loadCategories: No tempCategoryId, keeping current selectedCategory: ${currentState.selectedCategory?.name}")
                            currentState.selectedCategory
                        }

                        // tempCategoryId is cleared whether or not it matched, so an unmatched ID
                        // is not retried on a later load. Any categoryError set here lasts only
                        // until the next validateForm recomputes it, and that call follows right
                        // away when no item is pending.
                        _state.value = currentState.copy(
                            categories = categories,
                            selectedCategory = newSelectedCategory,
                            tempCategoryId = null, // Clear temporary storage
                            categoryError = if (currentState.tempCategoryId != null && newSelectedCategory == null) {
                                R.string.error_category_unavailable
                            } else null
                        )

                        LogUtil.d("AddEditItemViewModel", "loadCategories: Final selectedCategory: ${newSelectedCategory?.name}")

                        // Reset loading flag and handle pending item load
                        isLoadingCategories = false

                        // If there's a pending item to load, load it now
                        pendingItemId?.let { itemId ->
                            LogUtil.d("AddEditItemViewModel", "loadCategories: Categories loaded, now loading pending item $itemId")
                            pendingItemId = null
                            // Because the item loads after categories are in state, loadItem can
                            // match the item's category against the loaded list.
                            loadItem(itemId)
                        } ?: run {
                            // No pending item, just validate
                            validateForm()
                        }
                    }
                    is Resource.Error -> {
                        isLoadingCategories = false

                        LogUtil.e("AddEditItemViewModel", "loadCategories: Error loading categories: ${resource.message}")
                        // The category list is left unchanged here. If it is empty, a pending item
                        // still loads below, and its category falls back to the item's own
                        // Category object.
                        _state.value = _state.value.copy(generalError = R.string.categories_load_failed)

                        // Even if categories failed, try to load pending item
                        pendingItemId?.let { itemId ->
                            LogUtil.w("AddEditItemViewModel", "loadCategories: Categories failed to load, but attempting to load item $itemId anyway")
                            pendingItemId = null
                            loadItem(itemId)
                        }
                    }
                    is Resource.Loading -> {
                        // Don't reset loading flag here, it's for subsequent loading states
                        LogUtil.d("AddEditItemViewModel", "loadCategories: Loading categories...")
                    }
                }
            }
        }
    }

    /**
     * Clears nameError at once; validateForm sets it again if the new text still breaks a name
     * rule.
     */
    private fun updateName(name: String) {
        _state.value = _state.value.copy(
            name = name,
            nameError = null
        )
        validateForm()
    }

    /**
     * Closing the dropdown on selection means no separate toggle event is needed after a pick.
     */
    private fun selectCategory(category: Category) {
        _state.value = _state.value.copy(
            selectedCategory = category,
            isCategoryDropdownExpanded = false,
            categoryError = null
        )
        validateForm()
    }

    /**
     * UI-only flag that validation does not look at.
     */
    private fun toggleCategoryDropdown() {
        _state.value = _state.value.copy(
            isCategoryDropdownExpanded = !_state.value.isCategoryDropdownExpanded
        )
    }

    private fun updatePrice(price: String) {
        _state.value = _state.value.copy(
            price = price,
            priceError = null
        )
        validateForm()
    }

    /**
     * Replaces the whole tag list and revalidates. Tags affect validation only while customizable
     * is true.
     */
    private fun updateTags(tags: List<TagsItem>) {
        Log.e("sendLocationToApi", "updateTags: $tags")
        _state.value = _state.value.copy(
            tagsError = null,
            tagList = tags
        )
        validateForm()
    }

    /**
     * Turning customizable on makes validateForm require at least one tag with both a name and a
     * price. Turning it off leaves tagsError null, because the tag checks are then skipped.
     */
    private fun updateCustomizable(customizable: Boolean) {
        _state.value = _state.value.copy(
            customizable = customizable,
            tagsError = null
        )
        validateForm()
    }

    /**
     * validateForm does not check chooseMultiple, so no revalidation follows.
     */
    private fun updateChooseMultiple(chooseMultiple: Boolean) {
        _state.value = _state.value.copy(
            chooseMultiple = chooseMultiple
        )
    }
    /**
     * With manageStock false, validateForm skips the stock checks and leaves stockError null, and
     * saveItem sends a stock quantity of 0 whatever text was typed.
     */
    private fun updateManageStock(manageStock: Boolean) {
        _state.value = _state.value.copy(
            manageStock = manageStock
        )
        if (!manageStock) {
            _state.value = _state.value.copy(stockError = null)
        }
        validateForm()
    }

    /**
     * Kept as raw text; it is parsed only in validateForm and saveItem.
     */
    private fun updateStockQuantity(stockQuantity: String) {
        _state.value = _state.value.copy(
            stockQuantity = stockQuantity,
            stockError = null
        )
        validateForm()
    }

    /**
     * Only stores the URI; the copy or upload happens in saveItem. No validation follows because
     * validateForm does not look at the image.
     */
    private fun selectImage(uri: Uri) {
        _state.value = _state.value.copy(
            selectedImageUri = uri
        )
    }

    /**
     * Public method to set item ID directly
     */
    fun setItemId(itemId: Int) {
        // Sets itemId without loading or revalidating. A non-null itemId makes saveItem update
        // instead of create.
        _state.value = _state.value.copy(itemId = itemId)
    }

    /**
     * Public method to set image URL directly
     */
    fun setImageUrl(imageUrl: String) {
        // On update, saveItem sends this URL in the item. On create it is ignored, and the path of
        // the copied image file is sent instead.
        _state.value = _state.value.copy(imageUrl = imageUrl)
    }

    /**
     * Selects the category with the given ID if categories are loaded,
     * otherwise keeps the ID until they are.
     */
    fun setTempCategoryId(categoryId: Int) {
        LogUtil.d("AddEditItemViewModel", "setTempCategoryId: Setting tempCategoryId to $categoryId")

        val currentState = _state.value

        // If categories are already loaded, try to find the category now
        val foundCategory = if (currentState.categories.isNotEmpty()) {
            val category = currentState.categories.find { it.id == categoryId }
            LogUtil.d("AddEditItemViewModel", "setTempCategoryId: Categories already loaded, found category: ${category?.name}")
            category
        } else {
            LogUtil.d("AddEditItemViewModel", "setTempCategoryId: Categories not loaded yet, storing tempCategoryId")
            null
        }

        // Example with loaded IDs 1, 2 and 3: categoryId 2 selects category 2 and leaves
        // tempCategoryId null. categoryId 9 clears the selection, keeps 9 as tempCategoryId, and
        // validateForm then reports the category as required. Any earlier selection is replaced in
        // both cases.
        _state.value = currentState.copy(
            tempCategoryId = if (foundCategory == null) categoryId else null,
            selectedCategory = foundCategory
        )
        validateForm()
    }

    /**
     * Recomputes every error and isFormValid from the current state and writes them in one copy,
     * so each call overwrites errors set elsewhere, such as categoryError from loadCategories.
     * Every failing rule clears isValid, while the category hints shown before loading leave it
     * untouched.
     */
    private fun validateForm() {
        val currentState = _state.value
        // Each rule group is an else-if chain and reports only its first failure. Name examples:
        // "" gives blank; "A" gives too short; " Tea" passes the length checks but trim differs,
        // so it gives the spaces error; a 101-character name gives too long.
        var nameError: Int? = null
        var categoryError: Int? = null
        var priceError: Int? = null
        var stockError: Int? = null
        var isValid = true
        var tagsError: Int? = null


        // Validate name
        if (currentState.name.isNullOrBlank()) {
            nameError = R.string.error_name_blank
            isValid = false
        } else if (currentState.name.length < 2) {
            nameError = R.string.error_name_too_short
            isValid = false
        } else if (currentState.name.length > 100) {
            nameError = R.string.error_name_too_long
            isValid = false
        } else if (currentState.name.trim() != currentState.name) {
            nameError = R.string.error_name_spaces
            isValid = false
        }

        // Without loaded categories only a hint is shown; the form stays valid
        if (currentState.categories.isEmpty()) {
            // With no categories loaded, a category is not required: a hint string is set but
            // isValid is left alone. The form can therefore be valid with selectedCategory null,
            // and saveItem stops on its own null check.
            if (currentState.tempCategoryId != null) {
                // Still loading categories
                categoryError = R.string.error_category_loading
            } else {
                // No categories and no tempCategoryId
                categoryError = R.string.error_category_wait
            }
        } else if (currentState.selectedCategory == null) {
            categoryError = R.string.error_category_required
            isValid = false
        }

        // Validate price
        if (currentState.price.isNullOrBlank()) {
            priceError = R.string.error_price_blank
            isValid = false
        } else {
            try {
                val priceValue = currentState.price.toDouble()
                if (priceValue <= 0.0) {
                    priceError = R.string.error_price_zero
                    isValid = false
                } else if (priceValue > 99999.99) {
                    priceError = R.string.error_price_max
                    isValid = false
                } else if (priceValue < 0.01) {
                    priceError = R.string.error_price_min
                    isValid = false
                }
            } catch (e: NumberFormatException) {
                priceError = R.string.error_price_invalid_number
                isValid = false
            }
        }
        // Stock rules apply only while stock is managed.
        if (currentState.manageStock) {
            if (currentState.stockQuantity.isNullOrBlank()) {
                stockError = R.string.error_stock_blank
                isValid = false
            } else {
                try {
                    // toInt accepts whole numbers only. "1.5" or "abc" gives invalid, "-1" gives
                    // negative, and "100000" gives max, while "0" and "99999" pass.
                    val stockValue = currentState.stockQuantity.toInt()
                    if (stockValue < 0) {
                        stockError = R.string.error_stock_negative
                        isValid = false
                    } else if (stockValue > 99999) {
                        stockError = R.string.error_stock_max
                        isValid = false
                    }
                } catch (e: NumberFormatException) {
                    stockError = R.string.error_stock_invalid
                    isValid = false
                }
            }
        }

        if (currentState.customizable) {
            // An empty list and a list with any tag missing a name or price give different errors.
            // With customizable false, the tag list is not checked at all.
            if (currentState.tagList.isEmpty()) {
                tagsError = R.string.error_tags_blank
                isValid = false
            } else {
                // Check if all tags have both name and price
                val allTagsValid = currentState.tagList.all { tag ->
                    !tag.name.isNullOrBlank() && !tag.price.isNullOrBlank()
                }
                if (!allTagsValid) {
                    tagsError = R.string.error_tags_empty
                    isValid = false
                }
            }
        }


        // The isFormValid written here is the flag saveItem checks first.
        _state.value = currentState.copy(
            nameError = nameError,
            categoryError = categoryError,
            priceError = priceError,
            stockError = stockError,
            tagsError = tagsError,
            isFormValid = isValid
        )
    }

    /**
     * Two gates come before any network call. The first is isFormValid from the last validateForm.
     * The second is a set of explicit checks on category, name, price and tags inside the
     * coroutine, each of which sets a field error plus generalError and stops. Only after both
     * does it build an Item and pick a use case.
     */
    private fun saveItem() {
        // Ensure form is valid before saving
        if (!_state.value.isFormValid) {
            LogUtil.w("AddEditItemViewModel", "Form is not valid, running validation")
            // Running validation here fills in the field errors, so the user can see why nothing
            // was saved.
            validateForm()
            return
        }

        viewModelScope.launch {
            // This snapshot is used for the whole save, including the error mapping at the end.
            // Edits made after this point are not part of the request.
            val currentState = _state.value

            LogUtil.d("AddEditItemViewModel", "saveItem() - Current state: itemId=${currentState.itemId}, name='${currentState.name}', categoryId=${currentState.selectedCategory?.id}, price='${currentState.price}', imageUrl='${currentState.imageUrl}', selectedImageUri=${currentState.selectedImageUri != null}")

            val categoryValue = currentState.selectedCategory
            // Needed because validateForm leaves the form valid when no categories are loaded, so
            // a save can reach this point with no category.
            if (categoryValue == null) {
                LogUtil.e("AddEditItemViewModel", "saveItem() failed - selectedCategory is null")
                _state.value = currentState.copy(
                    categoryError = R.string.error_category_required,
                    generalError = R.string.error_choose_category
                )
                return@launch
            }

            // Validate name is not null or blank
            if (currentState.name.isNullOrBlank()) {
                LogUtil.e("AddEditItemViewModel", "saveItem() failed - name is blank: '${currentState.name}'")
                _state.value = currentState.copy(
                    nameError = R.string.error_name_blank,
                    generalError = R.string.error_enter_item_name
                )
                return@launch
            }

            // Validate price format
            val priceValue = try {
                // Parsed again here rather than relying on isFormValid alone, since some events
                // change state without revalidating. For example, "abc" stops here with the
                // invalid-number error.
                currentState.price.toDouble()
            } catch (e: NumberFormatException) {
                LogUtil.e("AddEditItemViewModel", "saveItem() failed - invalid price format: '${currentState.price}', error: ${e.message}")
                _state.value = currentState.copy(
                    priceError = R.string.error_price_invalid_number,
                    generalError = R.string.error_price_invalid_number
                )
                return@launch
            }

            // Only the lower bound is re-checked; the 99999.99 upper limit is enforced only by
            // validateForm.
            if (priceValue <= 0.0) {
                LogUtil.e("AddEditItemViewModel", "saveItem() failed - price must be greater than 0: $priceValue")
                _state.value = currentState.copy(
                    priceError = R.string.error_price_zero,
                    generalError = R.string.error_price_zero
                )
                return@launch
            }
            // Same tag rules as validateForm, checked again because the tag-list events in onEvent
            // change tagList without revalidating.
            if (currentState.customizable) {
                if (currentState.tagList.isEmpty()) {
                    LogUtil.e("AddEditItemViewModel", "saveItem() failed - customizable item requires tags")
                    _state.value = currentState.copy(
                        tagsError = R.string.error_tags_blank,
                        generalError = R.string.error_tags_blank
                    )
                    return@launch
                }

                val invalidTag = currentState.tagList.firstOrNull { tag ->
                    tag.name.isNullOrBlank() || tag.price.isNullOrBlank()
                }
                if (invalidTag != null) {
                    LogUtil.e("AddEditItemViewModel", "saveItem() failed - at least one tag has empty name or price")
                    _state.value = currentState.copy(
                        tagsError = R.string.error_tags_empty,
                        generalError = R.string.error_tags_empty
                    )
                    return@launch
                }
            }
            val stockQuantity = if (currentState.manageStock) {
                // A managed quantity that does not parse falls back to 0, so "" becomes 0. An
                // unmanaged quantity is always sent as 0.
                currentState.stockQuantity?.toIntOrNull() ?: 0
            } else {
                0
            }

            // A null itemId means create mode, including after a load failed with a not-found
            // message.
            val result = if (currentState.itemId == null) {
                // Create new item
                val imageFile = currentState.selectedImageUri?.let { uri ->
                    uriToFile(uri)
                }

                // For create, a selected image was first copied into a cache file, and its
                // absolute path goes out as imageUrl. If the copy failed, uriToFile returned null
                // and the item is created without an image. The name is trimmed, and the price is
                // sent as the checked text, not the parsed number.
                createItemUseCase(
                    Item(
                        name = currentState.name.orEmpty().trim(), // Ensure trimmed name
                        category = Category(categoryValue.id, categoryValue.name),
                        categoryId = categoryValue.id,
                        price = currentState.price, // Already validated as string
                        imageUrl = imageFile?.absolutePath,
                        customizable = currentState.customizable,
                        chooseMultiple = currentState.chooseMultiple,
                        tagList = currentState.tagList,
                        stockQuantity = stockQuantity,
                        manageStock = currentState.manageStock,
                        inStock = currentState.isActive
                    )
                )
            } else {
                // Update existing item
                LogUtil.d("AddEditItemViewModel", "saveItem() - Updating existing item with ID: ${currentState.itemId}")

                // An update keeps the stored imageUrl, and a newly picked image is passed
                // separately as the URI without a file copy. Which update use case runs depends
                // only on selectedImageUri.
                val item = Item(
                    id = currentState.itemId,
                    name = currentState.name.orEmpty().trim(), // Ensure trimmed name
                    category = Category(categoryValue.id, categoryValue.name),
                    categoryId = categoryValue.id,
                    price = currentState.price, // Already validated as string
                    imageUrl = currentState.imageUrl,
                    customizable = currentState.customizable,
                    chooseMultiple = currentState.chooseMultiple,
                    tagList = currentState.tagList,
                    stockQuantity = stockQuantity,
                    manageStock = currentState.manageStock,
                    inStock = currentState.isActive
                )

                // If there's a new image, use the image update use case
                if (currentState.selectedImageUri != null) {
                    LogUtil.d("AddEditItemViewModel", "saveItem() - Using UpdateItemWithImageUseCase (has new image)")

                    updateItemWithImageUseCase(item, currentState.selectedImageUri)

                } else {
                    LogUtil.d("AddEditItemViewModel", "saveItem() - Using UpdateItemUseCase (no new image)")
                    updateItemUseCase(item)

                }
            }

            // All three branches produce a flow of Resource values that are collected the same
            // way. Each write copies _state.value fresh, so field edits made during the save are
            // kept.
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        LogUtil.d("AddEditItemViewModel", "saveItem() - UseCase result: Loading")
                        _state.value = _state.value.copy(isLoading = true, generalError = null)
                    }
                    is Resource.Success -> {
                        LogUtil.d("AddEditItemViewModel", "saveItem() - UseCase result: Success - ${resource.data}")
                        // isSaveSuccessful is set only here and only to true; nothing in this
                        // class resets it.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            isSaveSuccessful = true,
                            generalError = null
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e("AddEditItemViewModel", "saveItem() - UseCase result: Error - ${resource.message}")

                        // The first matching keyword wins, in the listed order, so "Network
                        // timeout" maps to error_network, not error_timeout. A null message makes
                        // every check false, and the fallback then depends on whether the snapshot
                        // was in create mode.
                        val errorResId = when {
                            resource.message?.contains("network", ignoreCase = true) == true ->
                                R.string.error_network
                            resource.message?.contains("timeout", ignoreCase = true) == true ->
                                R.string.error_timeout
                            resource.message?.contains("duplicate", ignoreCase = true) == true ->
                                R.string.error_duplicate
                            resource.message?.contains("permission", ignoreCase = true) == true ->
                                R.string.error_permission
                            resource.message?.contains("not found", ignoreCase = true) == true ->
                                R.string.error_not_found
                            // Uses the snapshot's itemId, so saving a loaded item falls back to
                            // the save message, not the create message.
                            currentState.itemId == null ->
                                R.string.error_create_item
                            else ->
                                R.string.error_save_item
                        }

                        _state.value = _state.value.copy(
                            isLoading = false,
                            generalError = errorResId
                        )
                    }
                }
            }
        }
    }

    /**
     * Helper method to convert Uri to File
     */
    private fun uriToFile(uri: Uri): File? {
        // Copies the content behind uri into a new .jpg file in the app cache directory and
        // returns it. It returns null if the resolver gives no stream or if any step throws. The
        // timestamp in the name gives each call a new file, and nothing here deletes earlier ones.
        return try {
            // The early return comes before the File is created, so a null stream leaves no file
            // behind.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val file = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
            inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            // Both streams are closed by use, also when the copy throws.
            inputStream.close()
            file
        } catch (e: Exception) {
            // Any exception, such as a SecurityException or an IOException, is logged and turned
            // into null, so the caller carries on without an image.
            Log.e("AddEditItemViewModel", "Failed to convert URI to File: ${e.message}")
            null
        }
    }
}
