/*
 * Backs the order-creation screen: it loads items through the use case, builds a category list and
 * a filtered item list from them, and passes cart edits on to cartRepository. Every cart emission
 * recomputes the price summary, applying the coupon held in _appliedDiscount and GST from user
 * preferences. applyCoupon validates a code through orderApi and, on success, stores the discount
 * and reprices. placeOrderApi sends the cart, then keeps a snapshot of the summary, discount and
 * order response before clearing the coupon and cart, so a later enableCustomerPrintAndPrint call
 * can print that order using the shared PreviousOrder flags.
 */
package com.lorbero.orders.presentation.createOrder

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.api.OrderApiService
import com.lorbero.orders.data.model.CreateOrderData
import com.lorbero.orders.data.model.Discount
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.item.GetItemsUseCase
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase
import com.lorbero.orders.presentation.items.ItemsEvent
import com.lorbero.orders.presentation.items.ItemsState
import com.lorbero.orders.presentation.orders.OrderDetailsState
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import org.json.JSONObject

/**
 * Hilt builds the view model, so all five collaborators are injected rather than created here.
 */
@HiltViewModel
class CreateOrderViewModel @Inject constructor(
    private val getItemsUseCase: GetItemsUseCase,
    private val userPreferences: UserPreferences,
    private val orderApi: OrderApiService,

private val printReceiptUseCase: PrintReceiptUseCase,

    private val cartRepository: CartRepository) : ViewModel() {

    /**
     * Holds the loading flag, the full loaded item list and any load error; items is always
     * rebuilt from this list.
     */
    private val _state = MutableStateFlow(ItemsState())
    val state: StateFlow<ItemsState> = _state.asStateFlow()

    /**
     * Written only by printReceipt, with print progress and the resulting message.
     */
    private val _stateOrder = MutableStateFlow(OrderDetailsState())

    /**
     * Always starts with the "All Items" entry, which loadItems puts back first whenever it
     * rebuilds the list.
     */
    private val _categories = mutableStateListOf("All Items")
    val categories: List<String> = _categories

    /**
     * selectCategory treats "All Items" as no filter; any other value is matched against item
     * category names.
     */
    private val _selectedCategory = mutableStateOf("All Items")
    val selectedCategory: MutableState<String> get() = _selectedCategory

    /**
     * The items shown for the selected category, each converted by toCreateOrderData, so
     * selectedTags always starts empty.
     */
    val items = mutableStateListOf<CreateOrderDataTags>()
    /**
     * recalculateAmounts replaces the whole value, and observeTableFieldRequired then patches only
     * tableShow.
     */
    private val _settingSummary = MutableStateFlow(SettingSummary())
    val settingSummary: StateFlow<SettingSummary> = _settingSummary.asStateFlow()

    /**
     * Null means there is nothing to show; it is set by a network failure or a rejected coupon.
     */
    private val _couponError = MutableStateFlow<String?>(null)
    val couponError: StateFlow<String?> = _couponError.asStateFlow()

    /**
     * Null means no coupon; recalculateAmounts reads it for the discount and placeOrderApi reads
     * it for the code.
     */
    private val _appliedDiscount = mutableStateOf<Discount?>(null)
    val appliedDiscount: Discount? get() = _appliedDiscount.value

    private val _couponApplied = MutableStateFlow(false)
    val couponApplied = _couponApplied.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _uiEvent = MutableSharedFlow<OrderUiEvent>()
    val uiEvent: SharedFlow<OrderUiEvent> = _uiEvent.asSharedFlow()


    /**
     * The repository's cart flow; the init block collects it to keep the summary in step with the
     * cart.
     */
    val cart = cartRepository.cart // List<CreateOrderDataTags>

    /**
     * Decides whether placeOrderApi sends the table value; settingSummary.tableShow plays no part
     * in that choice.
     */
    var tableFieldRequired = true

/**
 * Null until an order is accepted; printReceipt does nothing while it is null.
 */
private var orderData: CreateOrderData? = null
    // The summary the placed order was sent with; the cart, and with it settingSummary, is cleared
    // once the order is accepted.
    private var orderSummary = SettingSummary()
    // The coupon the placed order was sent with; the applied coupon is cleared once the order is accepted.
    private var orderDiscount: Discount? = null
    /**
     * Keeps the single preference collector so that it can be cancelled before a new one starts.
     */
    private var tableFieldRequiredJob: Job? = null
    init {
        // Recalculate the summary whenever the cart changes
        viewModelScope.launch {
            // Runs once per cart emission. Each run launches a fresh summary calculation and
            // restarts the single collector of tableFieldRequiredFlow.
            cart.collect {
                // Launches its own coroutine, so this collector does not wait for the new summary.
                recalculateAmounts()
               // recalculateAmounts builds a SettingSummary with no tableShow argument, so the
               // collector is restarted to write the preference back into it.
               observeTableFieldRequired()
            }
        }
    }

/**
 * Rebuilds items from the full loaded list each time, so filtering never stacks on an earlier
 * filter.
 */
fun selectCategory(category: String) {
    _selectedCategory.value = category

    if (category == "All Items") {
        items.clear()
        items.addAll(_state.value.items.map { it.toCreateOrderData() })
    } else {
        items.clear()
        // Uses the same category?.name.toString() key as loadItems, so the "null" category entry
        // matches items that have no category.
        items.addAll(_state.value.items.filter { it.category?.name.toString() == category }.map { it.toCreateOrderData() })
    }

}

/**
 * Handles only LoadItems and LoadCategories; every other event is ignored.
 */
fun onEvent(event: ItemsEvent) {
    when (event) {
        is ItemsEvent.LoadItems -> loadItems()
        is ItemsEvent.LoadCategories -> loadCategories()
        else -> Unit
    }
}

private fun loadCategories() {


}


/**
 * Each emission of the use case flow updates _state, and a successful one also rebuilds categories
 * and items.
 */
private fun loadItems() {
    viewModelScope.launch {
        getItemsUseCase().collect { resource ->
            Log.e("createOrder321", "loadItems: $resource" )
            when (resource) {
                is Resource.Loading -> {
                    // Clears any earlier error while a load is running; the previously loaded
                    // items stay in place.
                    _state.value = _state.value.copy(isLoading = true, error = null)
                }

                is Resource.Success -> {

                    // Null data counts as an empty list, which leaves only "All Items" and an
                    // empty items list.
                    val itemList = resource.data ?: emptyList()
                    _state.value = _state.value.copy(
                        isLoading = false,
                        items = itemList,
                        error = null
                    )

                    // The toString on a nullable name turns a missing category into "null": items
                    // in Drinks, Snacks and no category give All Items, Drinks, Snacks and null.
                    val uniqueCategories = itemList
                        .map { it.category?.name.toString() }
                        .distinct()
                    // Cleared before refilling, so a reload never duplicates entries.
                    _categories.clear()
                    _categories.add("All Items")
                    _categories.addAll(uniqueCategories)

                    // Resets items to the unfiltered list; _selectedCategory is not changed here.
                    items.clear()
                    items.addAll(itemList.map { it.toCreateOrderData() })

                }

                is Resource.Error -> {
                    // copy keeps the previously loaded items, so only the loading flag and the
                    // error change.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = resource.message
                    )
                }
            }
        }
    }
}
    /**
     * Cancelling first keeps a single collector running, however often this is called.
     */
    fun observeTableFieldRequired() {
        tableFieldRequiredJob?.cancel()
        tableFieldRequiredJob = viewModelScope.launch {
            userPreferences.tableFieldRequiredFlow.collect { isRequired ->
                _settingSummary.value = _settingSummary.value.copy(
                    tableShow = isRequired
                )
            }
        }
    }

    /**
     * Applies the discount to the subtotal, adds GST on what remains, then rounds the total to a
     * whole number and records the difference as roundOff.
     */
    fun recalculateAmounts() {
        viewModelScope.launch {
            val gst = userPreferences.getGstSettings()
            val subtotal = cartRepository.calculateTotal()

            // A GST percentage that is not numeric counts as 0.
            val gstPercent = gst.gstPercentage.toDoubleOrNull() ?: 0.0

            val discountValue = appliedDiscount?.value?.toDoubleOrNull() ?: 0.0
            // For subtotal 199 and a 10% coupon the discount is 19.9. A fixed coupon of 250 on a
            // subtotal of 199 is capped at 199, so the taxable amount never goes below zero.
            val discountAmount = when (appliedDiscount?.type) {
                "percentage" -> discountValue / 100 * subtotal
                "fixed" -> discountValue
                else -> 0.0
            }.coerceAtMost(subtotal)

            val taxableAmount = subtotal - discountAmount

            // Only a gstEnabled value of 1 adds tax. Continuing the 10% example, 179.1 at 5% gives
            // 8.955.
            val gstAmount = if (gst.gstEnabled == 1) {
                taxableAmount * gstPercent / 100
            } else {
                0.0
            }

            val total = taxableAmount + gstAmount

            // kotlin.math.round sends ties to the even number, so 188.5 becomes 188. In the
            // example, 188.055 becomes 188, giving a roundOff of about -0.055.
            val roundedTotal = kotlin.math.round(total)

            _settingSummary.value = SettingSummary(
                subtotal = subtotal,
                gstAmount = gstAmount,
                roundOff = roundedTotal - total,
                total = roundedTotal,
                gstPercentage = gst.gstPercentage,
                discountAmount = discountAmount,
                discountedSubtotal = taxableAmount
            )
        }
    }
    /**
     * The subtotal comes from the caller and is sent as given; it is not read from settingSummary.
     */
    fun applyCoupon(coupon: String, subtotal: Double) {
        viewModelScope.launch {
            // Resets both flags before the request so that an earlier result does not show while
            // this one runs.
            _couponError.value = null
            _couponApplied.value = false
            val request = CouponRequest(coupon,subtotal )

            // With no stored token it returns silently, leaving no error and no coupon applied.
            val token = userPreferences.getAuthToken() ?: return@launch
            // A network IOException is reported through couponError instead of escaping the
            // coroutine.
            val response = try {
                orderApi.validateCoupon("Bearer $token", request)
            } catch (e: IOException) {
                _couponError.value = e.message ?: "Could not validate coupon"
                return@launch
            }

            if (response.isSuccessful) {
                _appliedDiscount.value = response.body()?.discount
                _couponApplied.value = true
                // Reprices with the new discount; the preference collector is then restarted for
                // the same reason as in init.
                recalculateAmounts()
                observeTableFieldRequired()
            } else {
                // Shows the JSON "message" field, where optString yields an empty string if the
                // field is missing. A body that cannot be parsed gives "Invalid coupon", and a
                // missing body gives null.
                val error = try {
                    response.errorBody()?.string()?.let {
                        JSONObject(it).optString("message")
                    }
                } catch (_: Exception) {
                    "Invalid coupon"
                }

                _couponError.value = error
            }
        }
    }

    fun clearCouponError() {
        _couponError.value = null
    }
    fun addToCart(item: CreateOrderDataTags) {
        cartRepository.addToCart(item)
    }

    /**
     * index is a position in cart.value; increaseQuantity(uniqueId) works it out from an id.
     */
    fun increaseCartItemQuantity(index: Int) {
        cartRepository.increaseQuantity(index)
    }
    fun removeFromCart(index: Int) {
        // Calls decreaseQuantity, whereas deleteFromCart removes the whole line through
        // removeItem.
        cartRepository.decreaseQuantity(index)
    }

    fun deleteFromCart(index: Int) {
        cartRepository.removeItem(index)
    }

    fun addCustomizableItemToCart(item: CreateOrderDataTags, selectedTags: List<TagsItem>, quantity: Int) {
        cartRepository.addCustomizableItemToCart(item, selectedTags, quantity)
    }

    fun calculateTotal(): Double {
        return cartRepository.calculateTotal()
    }

    fun clearCart() {
        cartRepository.clearCart()
    }

    /**
     * Same as selectCategory, under the name the screen calls.
     */
    fun setActiveCategory(category: String) = selectCategory(category)

    /** Adds one unit of the cart line with this id, or puts the listed item into the cart. */
    fun increaseQuantity(uniqueId: String) {
        // If the id is not in the cart, it falls back to the currently filtered items, so an item
        // hidden by the selected category is not added.
        val index = cart.value.indexOfFirst { it.uniqueId == uniqueId }
        if (index != -1) increaseCartItemQuantity(index) else items.firstOrNull { it.uniqueId == uniqueId }?.let { addToCart(it) }
    }

    fun decreaseQuantity(uniqueId: String) {
        val index = cart.value.indexOfFirst { it.uniqueId == uniqueId }
        // Does nothing when no cart line has this id.
        if (index != -1) removeFromCart(index)
    }

    /** Places the cart with the checkout form's starting values (no customer, cash, no table). */
    fun saveOrder() = placeOrderApi("", "", "cash", null, false, null)
    /**
     * Also used after an order is accepted, which is why it reprices and restarts the
     * table-preference collector.
     */
    fun removeCoupon() {
        _appliedDiscount.value = null
        _couponApplied.value = false
        _couponError.value = null
        recalculateAmounts()
        observeTableFieldRequired()
    }



    /**
     * A missing category gives categoryId 0 and the name "null", matching the keys used for the
     * category list.
     */
    fun Item.toCreateOrderData() = CreateOrderDataTags(
        id = this.id,
        categoryId = this.category?.id ?: 0,
        name = this.name,
        price = this.price.toDouble(),               // String → Double
        category = this.category?.name.toString(),
        customizable = this.customizable,
        tags = this.tagList,
        selectedTags = emptyList(),
        chooseMultiple = this.chooseMultiple,
    )

     /**
      * Each flag ends up equal to its argument; for example, true and false turn on only the
      * customer print. orderPrintEnable is then set and printing starts from the stored order.
      */
     fun enableCustomerPrintAndPrint(customerPrint: Boolean, kotPrint: Boolean) {
     LogUtil.d(
            "OrderDetailsViewModel",
            "enableCustomerPrintAndPrint: customerPrint=$customerPrint, kotPrint=$kotPrint"
        )


        // Reset flags
        PreviousOrder.customerPrint = false
        // Both flags are cleared first, so flags from an earlier print do not carry over.
        PreviousOrder.kotPrint = false

        if (customerPrint && kotPrint) {
            PreviousOrder.customerPrint = true
            PreviousOrder.kotPrint = true

        } else if (customerPrint) {
            PreviousOrder.customerPrint = true
        } else if (kotPrint) {
            PreviousOrder.kotPrint = true
        }

        LogUtil.d(
            "BluetoothPrinterManager",
            "Flags set - customerPrint: ${PreviousOrder.customerPrint}, kotPrint: ${PreviousOrder.kotPrint}"
        )
        PreviousOrder.orderPrintEnable = true
        printReceipt()

    }
    /**
     * Combines the snapshot taken when the order was placed with the order returned by the server.
     */
    private fun printReceipt() {
        Log.e("BluetoothPrinterManager", "printReceipt: $orderData" )
        val summary = orderSummary
        // Null entries are dropped; without a stored order this is an empty list.
        val cartItems = orderData?.order?.items?.filterNotNull() ?: emptyList()
        // Does nothing until a placed order has stored orderData. Totals come from the summary kept
        // when the order was placed, while line items come from the order response.
        orderData?.let { orderData ->
            val currentOrder = Order(
                id = orderData.order?.id ?: 0,
                orderNumber = orderData.order?.orderNumber ?: 0,
                customerName = orderData.order?.name,
                customerMobile = orderData.order?.mobile,
                totalAmount = summary.total.toString(),
                subtotal = summary.subtotal.toString(),
                gstPercentage = summary.gstPercentage,
                gstAmount = summary.gstAmount.toString(),
                roundOff = summary.roundOff.toString(),
                paymentMethod = orderData.order?.paymentMethod ?: 0,
                paymentStatus = orderData.order?.paymentStatus ?: "",
                isPrinted = orderData.order?.isPrinted ?: 0,
                createdAt = orderData.order?.createdAt ?: "",
                updatedAt = orderData.order?.updatedAt,
                additionalData = orderData.order?.additionalData as? Map<String, Any>,
                isParcel = orderData.order?.isParcel,
                comment = orderData.order?.comment?.toString() ?: "",
                items = orderData.order?.items?.filterNotNull(),
                status = orderData.order?.status,
                statusLabel = orderData.order?.statusLabel,
                discountCode = orderDiscount?.code,
                discountType = orderDiscount?.type,
                discountValue = orderDiscount?.value,
                discountAmount = summary.discountAmount.toString()
            )
            // Collects the print flow into _stateOrder: Loading clears the message, and Success or
            // Error sets it.
            viewModelScope.launch {
                printReceiptUseCase(
                    currentOrder,
                    cartItems
                ).collect { result ->
                    when (result) {
                        is Resource.Loading -> {
                            _stateOrder.value = _stateOrder.value.copy(
                                isLoading = true,
                                printMessage = null
                            )
                        }
                        is Resource.Success -> {
                            _stateOrder.value = _stateOrder.value.copy(
                                isLoading = false,
                                printMessage = "Receipt printed successfully"
                            )
                        }
                        is Resource.Error -> {
                            _stateOrder.value = _stateOrder.value.copy(
                                isLoading = false,
                                printMessage = result.message
                            )
                        }
                    }
                }
            }
        }

    }
    /**
     * Sends the current cart and the applied coupon code. The table number goes only when the
     * tableFieldRequired property is true, not settingSummary's flag. With no stored token it
     * returns without emitting any UI event.
     */
    fun placeOrderApi(customer: String,
                      phone: String,
                      paymentMethod: String,
                      notes: String?,
                      parcel: Boolean,
                      table: String? ){
        viewModelScope.launch {
            // Everything from building the request to the API call sits inside the try, so any
            // thrown exception becomes an OrderError event.
            try {
                // Tag prices are sent as whole numbers: "15" is sent as 15, while "12.50" or a
                // missing price is sent as 0.
                val cartItems = cartRepository.getCartItems().map { item ->
                    OrderItem(
                        id = item.id,
                        qty = item.quantity,
                        tags = item.selectedTags.map { tag ->
                            OrderTag(
                                name = tag.name ?: "",
                                price = tag.price?.toIntOrNull() ?: 0
                            )
                        }
                    )
                }

                /* ---------------- TABLE / ADDITIONAL DATA ---------------- */

                val additionalData = AdditionalData(
                    table = if (tableFieldRequired) table else null
                )

                /* ---------------- ORDER REQUEST ---------------- */

                val request = OrderRequest(
                    name = customer,
                    mobile = phone,
                    method = paymentMethod,
                    additional_data = additionalData,
                    is_parcel = if (parcel) 1 else 0,
                    comment = notes,
                    items = cartItems,
                    discount_code = appliedDiscount?.code
                )

                /* ---------------- TOKEN ---------------- */

                val token = userPreferences.getAuthToken() ?: return@launch

                /* ---------------- API CALL ---------------- */

                val response = orderApi.placeOrder(
                    "Bearer $token",
                    request
                )

                if (response.isSuccessful) {
                    Log.e("createOrder321", "Order placed ✅")

                    // The snapshot must come before removeCoupon and clearCart, since both lead to
                    // a recalculation that rewrites settingSummary, and removeCoupon also nulls
                    // the discount.
                    orderSummary = _settingSummary.value
                    orderDiscount = appliedDiscount
                    removeCoupon()
                    clearCart()
                    // A missing body leaves orderData null, so a later print does nothing.
                    orderData = response.body()?.data

                    Log.e("BluetoothPrinterManager", "placeOrderApi: ${response.body()?.data}", )

                    // Emitted after orderData is stored, so a print started in response to this
                    // event sees the new order.
                    _uiEvent.emit(OrderUiEvent.OrderSuccess)


                } else {
                    Log.e("createOrder321", "Failed ❌ ${response.raw()}")
                    // Sends a fixed message; the server's error body is only logged through the
                    // raw response.
                    _uiEvent.emit(OrderUiEvent.OrderError("Order failed"))

                }

            } catch (e: Exception) {
                Log.e("createOrder321", "Error ❌ ${e.message}")
                // Falls back to a generic text when the exception has no message.
                _uiEvent.emit(OrderUiEvent.OrderError(e.message ?: "Something went wrong"))

            }
        }
    }

}
