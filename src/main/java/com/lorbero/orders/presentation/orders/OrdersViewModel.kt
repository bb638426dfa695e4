/*
 * Holds the state of an order list screen and changes it in response to OrdersEvent values and to
 * direct calls. Order pages come from GetOrdersUseCase, with filters built from the current state.
 * The raw list lives in state.orders, and applySearchFilter derives state.filteredOrders from it
 * by search text, payment-status tab and delivery status, so every change to orders or to those
 * selections is followed by that call. Payment and delivery status updates go through their use
 * cases, patch the matching order locally and emit a toast event on uiEvent. Printing sets flags
 * on PreviousOrder, picks the selected order and reports progress through the separate
 * stateOrderDetails flow.
 */
package com.lorbero.orders.presentation.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.R
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.order.GetOrdersUseCase
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Orders List ViewModel
 * 
 * Handles:
 * - Orders list loading
 * - Pagination
 * - Filters
 * - Search
 * - Order status updates
 * - Delivery status updates
 * - Printing
 */
class OrdersViewModel @Inject constructor(
    private val getOrdersUseCase: GetOrdersUseCase,
    private val updateOrderStatusUseCase: UpdateOrderStatusUseCase,
    private val updateOrderDeliveryStatusUseCase: UpdateOrderDeliveryStatusUseCase,
    private val printReceiptUseCase: PrintReceiptUseCase
) : ViewModel() {
    
    /**
     * Each change reads the current value, copies it and writes it back; viewModelScope runs these
     * coroutines on the main dispatcher, so each step between suspension points finishes before
     * another starts.
     */
    private val _state = MutableStateFlow(OrdersState())
    val state: StateFlow<OrdersState> = _state.asStateFlow()
    /**
     * Holds print progress only; printReceipt writes isPrinting and printMessage here, apart from
     * the list state.
     */
    private val _stateOrder = MutableStateFlow(OrderDetailsState())
    val stateOrderDetails: StateFlow<OrderDetailsState> = _stateOrder.asStateFlow()
    /**
     * Holds only the coroutine from loadOrders, so a new load, including one started by
     * applyFilters or clearFilters, cancels the previous one. Refresh and load-more coroutines are
     * not kept here.
     */
    private var loadJob: Job? = null

    /**
     * Created with no replay and no buffer: a toast emitted while nothing collects is lost, and
     * while a collector is present, emit suspends the updating coroutine until the event is taken.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()
    
    /**
     * Entry point for UI events. updateOrderStatus, enableCustomerPrintAndPrint and
     * updateOrderDeliveryStatus are also public and can be called directly.
     */
    fun onEvent(event: OrdersEvent) {
        when (event) {
            is OrdersEvent.LoadOrders -> loadOrders()
            is OrdersEvent.RefreshOrders -> refreshOrders()
            is OrdersEvent.LoadMoreOrders -> loadMoreOrders()
            is OrdersEvent.SearchOrders -> searchOrders(event.query)
            is OrdersEvent.ApplyFilters -> applyFilters(event.filters)
            is OrdersEvent.ClearFilters -> clearFilters()
            is OrdersEvent.UpdateOrderStatus -> updateOrderStatus(event.orderId, event.status)
            is OrdersEvent.SelectPaymentStatusTab -> selectPaymentStatusTab(event.paymentStatus)
            is OrdersEvent.SelectDeliveryStatus -> selectDeliveryStatus(event.status)
        }
    }
    
    private fun loadOrders() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val currentState = _state.value
            
            // Build filters from current state
            val filters = OrderFilters(
                fromDate = currentState.dateRange?.first,
                toDate = currentState.dateRange?.second,
                paymentMethod = currentState.selectedPaymentMethod,
                paymentStatus = currentState.selectedPaymentStatus,
                printStatus = currentState.selectedPrintStatus,
                deliveryStatus = currentState.selectedDeliveryStatus
            )
            
            // Reset pagination
            _state.value = _state.value.copy(
                currentPage = 1,
                hasMorePages = true
            )
            
            // Pagination is reset before the request, so currentPage and hasMorePages describe
            // page 1 even if the request then fails.
            getOrdersUseCase(filters, page = 1).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true, error = null)
                    }
                    is Resource.Success -> {
                        val orders = result.data ?: emptyList()
                        // A full page of 20 keeps hasMorePages true, and 12 orders end the list. A
                        // total of exactly 20 also sets true, so the next loadMoreOrders gets an
                        // empty page and only then sets it false.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            orders = orders,
                            error = null,
                            hasMorePages = orders.size >= 20 // Assuming 20 per page
                        )
                        // Rebuilds filteredOrders so the current search, tab and delivery
                        // selection apply to the new list.
                        applySearchFilter()
                    }
                    is Resource.Error -> {
                        // On failure, orders and filteredOrders keep their previous contents and
                        // only the message is set.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }
    
    private fun refreshOrders() {
        viewModelScope.launch {
            val currentState = _state.value
            
            val filters = OrderFilters(
                fromDate = currentState.dateRange?.first,
                toDate = currentState.dateRange?.second,
                paymentMethod = currentState.selectedPaymentMethod,
                paymentStatus = currentState.selectedPaymentStatus,
                printStatus = currentState.selectedPrintStatus,
                deliveryStatus = currentState.selectedDeliveryStatus
            )
            
            // isRefreshing is set before collecting, so the Loading emission needs no state
            // change. The flag also makes loadMoreOrders return early until the result arrives.
            _state.value = _state.value.copy(
                isRefreshing = true,
                currentPage = 1,
                hasMorePages = true,
                error = null
            )
            
            getOrdersUseCase(filters, page = 1).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Already in refreshing state
                    }
                    is Resource.Success -> {
                        val orders = result.data ?: emptyList()
                        _state.value = _state.value.copy(
                            isRefreshing = false,
                            orders = orders,
                            error = null,
                            hasMorePages = orders.size >= 20
                        )
                        applySearchFilter()
                    }
                    is Resource.Error -> {
                        // As in loadOrders, an error leaves the current list in place.
                        _state.value = _state.value.copy(
                            isRefreshing = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }
    
    private fun loadMoreOrders() {
        // The state is read before launching, so nextPage and the filters come from this snapshot.
        // The guard skips the call while a page is loading (the first one too) or after a short page.
        val currentState = _state.value
        if (currentState.isLoading || currentState.isRefreshing || currentState.isLoadingMore || !currentState.hasMorePages) return
        
        viewModelScope.launch {
            // Example: after the first load currentPage is 1, so page 2 is requested. currentPage
            // becomes 2 only on success, so after an error the next call asks for page 2 again.
            val nextPage = currentState.currentPage + 1
            
            val filters = OrderFilters(
                fromDate = currentState.dateRange?.first,
                toDate = currentState.dateRange?.second,
                paymentMethod = currentState.selectedPaymentMethod,
                paymentStatus = currentState.selectedPaymentStatus,
                printStatus = currentState.selectedPrintStatus,
                deliveryStatus = currentState.selectedDeliveryStatus
            )
            
            _state.value = _state.value.copy(isLoadingMore = true)
            
            getOrdersUseCase(filters, page = nextPage).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Already in loading more state
                    }
                    is Resource.Success -> {
                        val newOrders = result.data ?: emptyList()
                        // New orders are appended to the list as it is when the result arrives,
                        // not to the snapshot taken before launching.
                        val allOrders = _state.value.orders + newOrders
                        
                        _state.value = _state.value.copy(
                            isLoadingMore = false,
                            orders = allOrders,
                            currentPage = nextPage,
                            hasMorePages = newOrders.size >= 20,
                            error = null
                        )
                        applySearchFilter()
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            isLoadingMore = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }
    
    private fun searchOrders(query: String) {
        _state.value = _state.value.copy(searchQuery = query)
        applySearchFilter()
    }
    
    /**
     * filteredOrders is set only here and is derived from orders. The search, tab and delivery
     * filters run in that order, each narrowing the previous result, and an empty query skips text
     * matching.
     */
    private fun applySearchFilter() {
        val query = _state.value.searchQuery
        val allOrders = _state.value.orders
        
        var filtered = allOrders
        
        // Apply text search
        if (query.isNotEmpty()) {
            // Example: the query "12" keeps an order with id 312 or a mobile containing 12. Name
            // and mobile are compared ignoring case, and a null name or mobile never matches.
            filtered = filtered.filter { order ->
                order.customerName?.contains(query, ignoreCase = true) == true ||
                order.customerMobile?.contains(query, ignoreCase = true) == true ||
                order.id.toString().contains(query)
            }
        }
        
        // Apply payment status tab filter
        val statusTab = _state.value.selectedPaymentStatusTab
        // The tabs send upper-case PaymentStatus names, so the value is compared in lower case.
        filtered = when (statusTab.lowercase()) {
            "pending" -> filtered.filter {
                // A null paymentStatus fails this test, because the nullable equals extension
                // returns true against a non-null string only when the receiver is equal text.
                it.paymentStatus.equals("pending", ignoreCase = true)
            }
            "paid" -> filtered.filter { 
                it.paymentStatus?.equals("paid", ignoreCase = true) == true 
            }
            "unpaid" -> filtered.filter { 
                // The unpaid tab also keeps orders whose status is pending, so its result always
                // includes the pending tab's.
                it.paymentStatus?.equals("pending", ignoreCase = true) == true ||
                it.paymentStatus?.equals("unpaid", ignoreCase = true) == true
            }
            "delivered" -> filtered.filter { 
                // This tab tests statusLabel, not paymentStatus. updateOrderDeliveryStatus sets
                // statusLabel to "delivered" for status 2, which moves that order into this tab
                // without a reload.
                it.statusLabel?.equals("delivered", ignoreCase = true) == true 
            }
            else -> filtered
        }
        
        // Apply delivery status filter
        _state.value.selectedDeliveryStatus?.let { deliveryStatus ->
            filtered = filtered.filter { it.status == deliveryStatus }
        }
        
        // orders itself is never changed here, so clearing the query or tab brings back the full
        // loaded list without a request.
        _state.value = _state.value.copy(filteredOrders = filtered)
    }
    
    private fun applyFilters(filters: OrderFilters) {
        // Example: fromDate set with toDate null gives a null dateRange, so neither date reaches
        // the next request. The delivery status set here is sent to the use case and also matched
        // locally by applySearchFilter.
        _state.value = _state.value.copy(
            dateRange = if (filters.fromDate != null && filters.toDate != null) {
                Pair(filters.fromDate, filters.toDate)
            } else null,
            selectedPaymentMethod = filters.paymentMethod,
            selectedPaymentStatus = filters.paymentStatus,
            selectedPrintStatus = filters.printStatus,
            selectedDeliveryStatus = filters.deliveryStatus
        )
        
        // Reload orders with new filters
        loadOrders()
    }
    
    /**
     * Only the fields that feed OrderFilters are cleared. searchQuery and selectedPaymentStatusTab
     * keep narrowing the reloaded list.
     */
    private fun clearFilters() {
        _state.value = _state.value.copy(
            dateRange = null,
            selectedPaymentMethod = null,
            selectedPaymentStatus = null,
            selectedPrintStatus = null,
            selectedDeliveryStatus = null
        )
        
        // Reload orders without filters
        loadOrders()
    }
    
    fun updateOrderStatus(orderId: Int, status: String) {
        // isPaid is true for "paid" in any letter case. status itself is passed on and stored on
        // the order unchanged.
        val isPaid = status.equals("paid", ignoreCase = true)

        viewModelScope.launch {
            updateOrderStatusUseCase(orderId, isPaid, status).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Loading state can be shown in UI if needed
                    }
                    is Resource.Success -> {
                        // Update the order in the list
                        val updatedOrders = _state.value.orders.map { order ->
                            if (order.id == orderId) {
                                order.copy(paymentStatus = status)
                            } else order
                        }

                        // selectedOrder becomes the patched order, or null if the id is not in the
                        // loaded list.
                        val order = updatedOrders.find { it.id == orderId }

                        _state.value = _state.value.copy(
                            orders = updatedOrders,
                            selectedOrder = order
                        )
                        applySearchFilter()
                        // This match is exact, unlike isPaid: only lower-case "paid" and "pending"
                        // pick their messages. Any other value, including "Paid", shows
                        // order_cancelled.
                        val toastMessageTextRes = when(status) {
                            "paid" -> R.string.order_payment_paid
                            "pending" -> R.string.order_payment_pending
                            else -> R.string.order_cancelled
                        }
                        // Emitted after the state update, so the list already shows the new status
                        // when the toast event is delivered.
                        _uiEvent.emit(
                            UiEvent.ShowToast(
                                messageRes = toastMessageTextRes,
                                orderId = orderId
                            )
                        )
                    }
                    is Resource.Error -> {
                        // On error, the list and the selected order stay as they were.
                        _state.value = _state.value.copy(
                            error = result.message
                        )
                    }
                }
            }
        }
    }

    fun enableCustomerPrintAndPrint(
        customerPrint: Boolean, kotPrint: Boolean, orderId: Int
    ) {
        // Both flags are reset first so that choices from a previous call don't carry over. They
        // are set on PreviousOrder itself rather than passed to the print use case.
        PreviousOrder.customerPrint = false // Reset previous selection
        PreviousOrder.kotPrint = false     // Reset previous selection

        // Any choice that includes kotPrint also requests delivery status 1, which the list shows
        // as processed, while a customer-only print leaves the status alone. If neither flag is
        // true, both stay false but printing still runs.
        if (customerPrint && kotPrint) {
            PreviousOrder.customerPrint = true
            PreviousOrder.kotPrint = true
            // The status update runs in its own coroutine, with no ordering against the print
            // started below.
            updateOrderDeliveryStatus(orderId, 1)
        } else if (customerPrint) {
            PreviousOrder.customerPrint = true
        } else if (kotPrint) {
            PreviousOrder.kotPrint = true
            updateOrderDeliveryStatus(orderId, 1)
        }
        PreviousOrder.orderPrintEnable = true
        // Uses the order from the loaded list when one is found. Otherwise the current selection
        // is kept only if it has the same id; if not, selectedOrder becomes null and printReceipt
        // returns without printing.
        _state.value = _state.value.copy(
            selectedOrder = _state.value.orders.find { it.id == orderId }
                ?: _state.value.selectedOrder?.takeIf { it.id == orderId }
        )

        printReceipt()
    }

    private fun printReceipt() {
        // Printing uses selectedOrder, which enableCustomerPrintAndPrint sets from its order id. With no
        // selection, nothing is printed.
        val order = _state.value.selectedOrder
        if (order == null) {
            LogUtil.e("OrderDetailsViewModel", "printReceipt: No order selected")
            return
        }
        // The order and its items are read before launching, and a null item list is printed as
        // empty.
        val items = order.items ?: emptyList()
        viewModelScope.launch {
            printReceiptUseCase(order, items).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Clearing printMessage on Loading keeps an earlier result from showing
                        // while a new print runs.
                        _stateOrder.value = _stateOrder.value.copy(
                            isPrinting = true,
                            printMessage = null
                        )
                    }
                    is Resource.Success -> {
                        // Success shows fixed text, and an error shows the message from the
                        // result.
                        _stateOrder.value = _stateOrder.value.copy(
                            isPrinting = false,
                            printMessage = "Receipt printed successfully"
                        )
                    }
                    is Resource.Error -> {
                        _stateOrder.value = _stateOrder.value.copy(
                            isPrinting = false,
                            printMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * status uses the same codes as Order.status and selectedDeliveryStatus: 1 maps to processed,
     * 2 to delivered and any other value to pending.
     */
    fun updateOrderDeliveryStatus(
        orderId: Int,
        status: Int,
        onUpdated: ((Order) -> Unit)? = null
    ) {
        viewModelScope.launch {
            updateOrderDeliveryStatusUseCase(orderId, status).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Loading state can be shown in UI if needed
                    }
                    is Resource.Success -> {
                        // Update the order in the list
                        val updatedOrders = _state.value.orders.map { order ->
                            if (order.id == orderId) {
                                // statusLabel is rebuilt locally so the delivered tab in
                                // applySearchFilter sees the change. selectedOrder is not touched
                                // here.
                                order.copy(
                                    status = status,
                                    statusLabel = when(status) {
                                        1 -> "processed"
                                        2 -> "delivered"
                                        else -> "pending"
                                    }
                                )
                            } else order
                        }

                        _state.value = _state.value.copy(
                            orders = updatedOrders
                        )
                        
                        // Emit UI event for Toast
                        val messageTextRes = when(status) {
                            1 -> R.string.order_status_processed
                            2 -> R.string.order_status_delivered
                            else -> R.string.order_status_pending
                        }
                        
                        _uiEvent.emit(
                            UiEvent.ShowToast(
                                messageRes = messageTextRes,
                                orderId = orderId
                            )
                        )
                        // This runs only after emit returns, so filteredOrders is refreshed once a
                        // collector takes the toast event, or once the event is dropped for lack
                        // of one.
                        applySearchFilter()
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            error = result.message
                        )
                    }
                }
            }
        }
    }
    
    private fun selectPaymentStatusTab(paymentStatus: String) {
        // Tab selection only re-filters the loaded list; no request is made.
        _state.value = _state.value.copy(selectedPaymentStatusTab = paymentStatus)
        applySearchFilter()
    }
    
    private fun selectDeliveryStatus(status: Int?) {
        // Unlike applyFilters, this changes only the local delivery filter and makes no request. A
        // later loadOrders also sends it to the use case, because OrderFilters is built from
        // selectedDeliveryStatus.
        _state.value = _state.value.copy(selectedDeliveryStatus = status)
        applySearchFilter()
    }
}
