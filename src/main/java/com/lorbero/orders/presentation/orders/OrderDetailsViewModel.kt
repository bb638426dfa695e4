/*
 * Drives the order details screen by keeping one OrderDetailsState in a MutableStateFlow and
 * exposing it read-only. Each UI event sent to onEvent starts a coroutine that collects a Resource
 * flow from a use case and copies the Loading, Success or Error outcome into that state. Deleting
 * an item, changing delivery status and updating the status all end by calling loadOrder again,
 * and loadOrder then calls loadOrderItems, so the screen is refreshed from the source. Marking
 * paid or printed and changing the table instead write the returned order straight into state.
 * Printing depends on the shared PreviousOrder flags, which enableCustomerPrintAndPrint sets
 * before printReceipt runs, and on the printer connection state mirrored from
 * UnifiedPrinterManager.
 */
package com.lorbero.orders.presentation.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.data.printer.PrintResult
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.order.DeleteItemUseCase
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPaidUseCase
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPrintedUseCase
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Hilt creates this class with every use case injected. Each coroutine it starts runs in
 * viewModelScope, so pending loads, prints and connection attempts are cancelled when the
 * ViewModel is cleared.
 */
@HiltViewModel
class OrderDetailsViewModel @Inject constructor(
    private val getOrderByIdUseCase: GetOrderByIdUseCase,
    private val getOrderItemsUseCase: GetOrderItemsUseCase,
    private val deleteItemUseCase: DeleteItemUseCase,
    private val updateOrderStatusUseCase: UpdateOrderStatusUseCase,
    private val printReceiptUseCase: PrintReceiptUseCase,
    private val markOrderAsPaidUseCase: MarkOrderAsPaidUseCase,
    private val markOrderAsPrintedUseCase: MarkOrderAsPrintedUseCase,
    private val unifiedPrinterManager: UnifiedPrinterManager,
    private val storeRepository: StoreRepository,
    private val updateOrderDeliveryStatusUseCase: UpdateOrderDeliveryStatusUseCase,
    private val updateTableUseCase: UpdateTableUseCase
) : ViewModel() {

    /**
     * Single holder of screen state. Every update replaces the whole value through copy, so any
     * field not named in a copy keeps its previous value. It is internal, not private, so code in
     * the same module can also write it.
     */
    internal val _state = MutableStateFlow(OrderDetailsState())
    val state: StateFlow<OrderDetailsState> = _state.asStateFlow()

    // Connection state for printer
    val printerConnectionState: StateFlow<PrinterConnectionState> = unifiedPrinterManager.connectionState
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PrinterConnectionState.Disconnected)

    /**
     * Runs at construction, before any event arrives. The order itself is not loaded here, so the
     * screen must send LoadOrder with an id before the order, print or status actions have
     * anything to work on.
     */
    init {
        // Observe printer connection state
        observeConnectionState()
        // Load store data
        loadStoreData()
    }

    /**
     * Single entry point for UI events. Each branch only dispatches, and the work runs in
     * coroutines launched by the target method, so this returns before any state changes. Example:
     * PrintWithOptions(true, false, 7) goes to printWithOptions and then to
     * enableCustomerPrintAndPrint.
     */
    fun onEvent(event: OrderDetailsEvent) {
        when (event) {
            is OrderDetailsEvent.LoadOrder -> loadOrder(event.orderId)
            is OrderDetailsEvent.UpdateOrderStatus -> updateOrderStatus(event.status)
            is OrderDetailsEvent.PrintReceipt -> printReceipt()
            is OrderDetailsEvent.ConnectPrinter -> connectPrinter()
            is OrderDetailsEvent.CheckPrinterAndPrint -> checkPrinterAndPrint()
            is OrderDetailsEvent.MarkAsPaid -> markOrderAsPaid()
            is OrderDetailsEvent.MarkAsPrinted -> markOrderAsPrinted()
            is OrderDetailsEvent.DeleteProduct -> deleteProductAPI(event.orderId, event.itemId)
            is OrderDetailsEvent.PrintWithOptions -> printWithOptions(
                event.customerPrint,
                event.kotPrint,
                event.orderId
            )
        }
    }

    /**
     * Clears isFromLocalDB before the request is made. On success nothing from the delete response
     * is kept, and the order is fetched again by id.
     */
    private fun deleteProductAPI(orderId: Int, itemId: Int) {
        _state.value = _state.value.copy(isFromLocalDB = false)
        viewModelScope.launch {
            val result = deleteItemUseCase(orderId, itemId)

            // On success the order and its items are loaded again.
            result.collect {
                when (it) {
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(
                            isLoading = true,
                            error = null
                        )
                    }

                    is Resource.Success -> {
                        // The delete answer holds the order in another shape, so stop loading
                        // and load the order and its items again
                        _state.value = _state.value.copy(isLoading = false)
                        // loadOrder launches its own coroutine, so this collect carries on without
                        // waiting for the reload. The reload sets isLoading back to true while it
                        // runs.
                        loadOrder(orderId)
                    }

                    is Resource.Error -> {
                        // Failed: show error message
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = it.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Change order table number
     * @param orderId The order ID
     * @param table The table number
     */
    fun changeOrderTable(orderId: Int, table: String) {
        // The table change is sent to the server. A success that returns an order replaces the
        // whole order in state; a success without one edits only the table entry of the order
        // already in state.
        viewModelScope.launch {
            val result = updateTableUseCase(orderId = orderId, table = table)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Optionally show loading state
                        _state.value = _state.value.copy(isLoading = true, error = null)
                    }
                    is Resource.Success -> {
                        // Update order in state if returned
                        val updatedOrder = resource.data.payload.order
                        // Example: with additionalData {"table" to "4", "note" to "x"} and table
                        // "9", the fallback branch gives {"table" to "9", "note" to "x"}, because
                        // Map plus a pair replaces an existing key. A null map starts from empty.
                        // If no order is in state at that point, the state is not touched.
                        if (updatedOrder != null) {
                            _state.value = _state.value.copy(
                                order = updatedOrder,
                                isLoading = false,
                                error = null
                            )
                        } else {
                            // If no order in response, just update the local order's table
                            _state.value.order?.let { currentOrder ->
                                _state.value = _state.value.copy(
                                    order = currentOrder.copy(additionalData = (currentOrder.additionalData ?: emptyMap()) + ("table" to table)),
                                    isLoading = false,
                                    error = null
                                )
                            }
                        }
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Both flags are reset first, so no choice from an earlier print carries over. Any selection
     * that includes KOT also sends delivery status 1 for the order, which reloads the order on
     * success; customer-only sends no status. Example: (false, true, 12) leaves customerPrint
     * false and kotPrint true, and sends status 1 for order 12. With both false neither flag is
     * set, yet printing still starts.
     */
    fun enableCustomerPrintAndPrint(customerPrint: Boolean, kotPrint: Boolean, orderId: Int) {
        PreviousOrder.customerPrint = false
        PreviousOrder.kotPrint = false
        if (customerPrint && kotPrint) {
            PreviousOrder.customerPrint = true
            PreviousOrder.kotPrint = true
            updateOrderDeliveryStatus(orderId, 1)
        } else if (customerPrint) {
            PreviousOrder.customerPrint = true
        } else if (kotPrint) {
            PreviousOrder.kotPrint = true
            updateOrderDeliveryStatus(orderId, 1)
        }
        LogUtil.d("OrderDetailsViewModel", "Flags set - customerPrint: ${PreviousOrder.customerPrint}, kotPrint: ${PreviousOrder.kotPrint}")
        // orderPrintEnable is set on every call, whatever the two choices. printReceipt reads the
        // order and items already in state right away, so it does not wait for the delivery status
        // reload started above.
        PreviousOrder.orderPrintEnable = true
        printReceipt()
    }

    /**
     * isLoading is set before the flow starts, so progress shows even if the use case emits no
     * Loading. Items are requested only after a non-null order arrives, and they load in a
     * separate coroutine. A null order clears the order, reports Order not found and resets
     * isFromLocalDB. An error keeps the previous order in state.
     */
    internal fun loadOrder(orderId: Int) {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)
            val result = getOrderByIdUseCase(orderId)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true, error = null)
                    }
                    is Resource.Success -> {
                        val order = resource.data
                        if (order != null) {
                            _state.value = _state.value.copy(
                                order = order,
                                isLoading = false,
                                error = null
                            )
                            // Load order items
                            loadOrderItems(orderId)
                        } else {
                            _state.value = _state.value.copy(
                                order = null,
                                isLoading = false,
                                error = "Order not found",
                                isFromLocalDB = false
                            )
                        }
                    }
                    is Resource.Error -> {
                        // A null exception message falls back to a fixed text here. Most other
                        // handlers in this class store the message as it is, which may be null.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = resource.exception.message ?: "Failed to load order"
                        )
                    }
                }
            }
        }
    }

    /**
     * Public, and also called by enableCustomerPrintAndPrint with status 1. It never touches
     * isLoading. Only a failure changes state, and it sets error while leaving the order as it
     * was.
     */
    fun updateOrderDeliveryStatus(orderId: Int, status: Int) {
        viewModelScope.launch {
            val result = updateOrderDeliveryStatusUseCase.invoke(orderId = orderId, status = status)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // No loading state for delivery status updates
                    }

                    is Resource.Success -> {
                        // Refresh the order and its items to reflect updated delivery status
                        loadOrder(orderId)
                    }

                    is Resource.Error -> {
                        // Log error and update state so UI can show a message
                        LogUtil.e(
                            "OrderDetailsViewModel",
                            "updateOrderDeliveryStatus: Error - ${resource.exception.message}",
                            resource.exception
                        )
                        _state.value = _state.value.copy(
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    internal fun loadOrderItems(orderId: Int) {
        viewModelScope.launch {
            val result = getOrderItemsUseCase(orderId)
            // Item loading never changes isLoading, which loadOrder has already set back to false
            // before calling this. Each success replaces the whole orderItems list, and a failure
            // keeps the order and the previous items.
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Items loading handled by parent
                    }
                    is Resource.Success -> {
                        _state.value = _state.value.copy(orderItems = resource.data, error = null)
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Load store profile data for printing
     */
    private fun loadStoreData() {
        // Takes only the first profile the flow emits, so later changes to the store profile do
        // not reach this state. Any exception leaves storeProfile unchanged.
        viewModelScope.launch {
            try {
                val storeProfile = storeRepository.getStoreProfileFlow().first()
                _state.value = _state.value.copy(storeProfile = storeProfile)
            } catch (e: Exception) {
                // Handle error silently - store data will be null
            }
        }
    }

    /**
     * Does nothing when no order is loaded. The paid flag comes from the status text, compared
     * without case: "Paid" or "PAID" gives true and "ready" gives false. Both the flag and the raw
     * status are sent. On success the order is reloaded using the id in state at that moment, not
     * the captured one.
     */
    private fun updateOrderStatus(status: String) {
        val currentOrder = _state.value.order ?: return
        val isPaid = status.equals("paid", ignoreCase = true)

        viewModelScope.launch {
            val result = updateOrderStatusUseCase(currentOrder.id, isPaid, status)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Handle loading if needed
                    }
                    is Resource.Success -> {
                        // Update local state
                        _state.value.order?.let { loadOrder(it.id) }
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Check printer connection and print or show connect dialog
     */
    private fun checkPrinterAndPrint() {
        // observeConnectionState keeps a collector on printerConnectionState, so this value
        // follows the manager. Before the first emission it is Disconnected. Only Connected opens
        // the print options dialog; any other state clears printMessage and asks the user to
        // connect.
        val connectionState = printerConnectionState.value
        if (connectionState is PrinterConnectionState.Connected) {
            // Show print options dialog
            _state.value = _state.value.copy(showPrintOptionsDialog = true)
        } else {
            // Show dialog to ask if they want to connect
            _state.value = _state.value.copy(printMessage = null, showConnectPrinterDialog = true)
        }
    }

    /**
     * Connect to available printer
     */
    private fun connectPrinter() {
        // Device discovery and connection run in this coroutine, with a separate 30-second
        // watchdog beside it. Success and failure are reported through printMessage, and the
        // dialog closes only on success.
        viewModelScope.launch {
            _state.value = _state.value.copy(isConnectingPrinter = true, printMessage = null)

            // Launched in viewModelScope, not as a child of this coroutine, so it stops only
            // through the explicit cancel calls below or when the ViewModel is cleared.
            val timeoutJob = viewModelScope.launch {
                delay(30000) // 30 second timeout
                // This check stops the watchdog from overwriting a result another path has already
                // written. A timeout is reported through error, while every other outcome uses
                // printMessage.
                if (_state.value.isConnectingPrinter) {
                    _state.value = _state.value.copy(
                        isConnectingPrinter = false,
                        error = "Connection timeout. Please try again."
                    )
                }
            }

            try {
                // An empty device list ends the attempt at once with a message, and the watchdog
                // is cancelled so it cannot report a timeout afterwards.
                val devices = unifiedPrinterManager.getAvailableDevicesWithType()
                if (devices.isEmpty()) {
                    timeoutJob.cancel()
                    _state.value = _state.value.copy(
                        isConnectingPrinter = false,
                        printMessage = "No printers found. Please check your printer connection."
                    )
                    return@launch
                }

                // Connect to the first available device
                val firstDevice = devices.first()
                // Only the first device in the list is tried. No other device is attempted if it
                // fails.
                val result = unifiedPrinterManager.connectToDevice(firstDevice)
                // The watchdog is cancelled before the result is applied, so a slow but finished
                // connection is not turned into a timeout.
                timeoutJob.cancel()
                when (result) {
                    is PrintResult.Success -> {
                        _state.value = _state.value.copy(
                            isConnectingPrinter = false,
                            printMessage = "Printer connected successfully",
                            showConnectPrinterDialog = false
                        )
                    }
                    is PrintResult.Error -> {
                        _state.value = _state.value.copy(
                            isConnectingPrinter = false,
                            printMessage = "Failed to connect: ${result.message}"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from discovery or connection ends here with the same cleanup as
                // the other paths: watchdog cancelled and isConnectingPrinter cleared.
                timeoutJob.cancel()
                _state.value = _state.value.copy(
                    isConnectingPrinter = false,
                    printMessage = "Failed to connect to printer: ${e.message}"
                )
            }
        }
    }

    /**
     * Print with selected options
     */
    private fun printWithOptions(customerPrint: Boolean, kotPrint: Boolean, orderId: Int) {
        LogUtil.d("OrderDetailsViewModel", "printWithOptions: customerPrint=$customerPrint, kotPrint=$kotPrint")
        enableCustomerPrintAndPrint(customerPrint, kotPrint, orderId)
    }

    /**
     * Returns without launching if no order is loaded. The order and items are captured now, so
     * changes to state during printing do not affect this job. Print choices are not passed in;
     * the PreviousOrder flags are only logged here.
     */
    private fun printReceipt() {
        val currentOrder = _state.value.order ?: return
        val orderItems = _state.value.orderItems

        LogUtil.d("OrderDetailsViewModel", "printReceipt: Starting print for order ${currentOrder.id}")
        LogUtil.d("OrderDetailsViewModel", "printReceipt: PreviousOrder.customerPrint=${PreviousOrder.customerPrint}, PreviousOrder.kotPrint=${PreviousOrder.kotPrint}")

        viewModelScope.launch {
            val result = printReceiptUseCase(currentOrder, orderItems)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        LogUtil.d("OrderDetailsViewModel", "printReceipt: Loading...")
                        // Loading clears printMessage. Success sets printMessage and clears error.
                        // A failure clears printMessage and writes the reason to error instead.
                        _state.value = _state.value.copy(isPrinting = true, printMessage = null)
                    }
                    is Resource.Success -> {
                        LogUtil.d("OrderDetailsViewModel", "printReceipt: Success!")
                        _state.value = _state.value.copy(
                            isPrinting = false,
                            printMessage = "Receipt printed successfully",
                            error = null
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e("OrderDetailsViewModel", "printReceipt: Error - ${resource.exception.message}", resource.exception)
                        _state.value = _state.value.copy(
                            isPrinting = false,
                            error = "Failed to print: ${resource.exception.message}",
                            printMessage = null
                        )
                    }
                }
            }
        }
    }

    /**
     * Clear print messages
     */
    fun clearPrintMessage() {
        // Only printMessage is reset; any error stays in state.
        _state.value = _state.value.copy(printMessage = null)
    }

    /**
     * Dismiss connect printer dialog
     */
    fun dismissConnectPrinterDialog() {
        _state.value = _state.value.copy(showConnectPrinterDialog = false)
    }

    /**
     * Dismiss print options dialog
     */
    fun dismissPrintOptionsDialog() {
        _state.value = _state.value.copy(showPrintOptionsDialog = false)
    }

    /**
     * orderPrintEnable is set before the null check, so it is set even when no order is loaded and
     * nothing else happens.
     */
    private fun markOrderAsPaid() {
        PreviousOrder.orderPrintEnable = true
        val currentOrder = _state.value.order ?: return
        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Starting for order ${currentOrder.id}")
        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Current order data - orderNumber: ${currentOrder.orderNumber}, customerName: ${currentOrder.customerName}, totalAmount: ${currentOrder.totalAmount}")
        
        viewModelScope.launch {
            val result = markOrderAsPaidUseCase(currentOrder.id)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Loading...")
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Success")
                        // The response is merged with the order captured before the call. Each of
                        // these is replaced by the cached value: an orderNumber of 0, a null or
                        // blank customerName, a null additionalData, createdAt or status, and a
                        // totalAmount that does not parse to a number above zero. Example: a
                        // response totalAmount of "0.00" with a cached "12.50" keeps "12.50", and
                        // "abc" also keeps the cached amount.
                        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: API response - id: ${resource.data.id}, orderNumber: ${resource.data.orderNumber}, customerName: ${resource.data.customerName}, totalAmount: ${resource.data.totalAmount}")
                        
                        // Apply API response fields but preserve orderNumber if API returns empty
                        // This ensures orderNumber from cached local order is not overwritten
                        val mergedOrder = resource.data.copy(
                            orderNumber = if (resource.data.orderNumber == 0 && currentOrder.orderNumber != 0) {
                                // Example: a response orderNumber of 0 with a cached 1043 keeps
                                // 1043. If both are 0, 0 is used.
                                LogUtil.w("OrderDetailsViewModel", "markOrderAsPaid: API returned empty orderNumber, preserving cached: ${currentOrder.orderNumber}")
                                currentOrder.orderNumber
                            } else {
                                resource.data.orderNumber
                            },
                            customerName = resource.data.customerName?.ifBlank { null } ?: currentOrder.customerName,
                            additionalData = resource.data.additionalData ?: currentOrder.additionalData,
                            totalAmount = if ((resource.data.totalAmount.toDoubleOrNull() ?: 0.0) > 0) resource.data.totalAmount else currentOrder.totalAmount,
                            createdAt = resource.data.createdAt ?: currentOrder.createdAt,
                            status = resource.data.status ?: currentOrder.status
                        )
                        
                        // Log what fields were preserved/updated
                        LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Merged order - orderNumber: ${mergedOrder.orderNumber}, customerName: ${mergedOrder.customerName}, table: ${mergedOrder.additionalData?.get("table")}")
                        
                        // Unlike the server-side mutations that reload, no reload follows here,
                        // and orderItems are left as they were.
                        _state.value = _state.value.copy(
                            order = mergedOrder,
                            isLoading = false
                        )
                    }
                    is Resource.Error -> {
                        LogUtil.e("OrderDetailsViewModel", "markOrderAsPaid: Error - ${resource.exception.message}", resource.exception)
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no order is loaded. On success the order is replaced by the response as it
     * is, with no merging of missing fields as markOrderAsPaid does. A failure keeps the previous
     * order.
     */
    private fun markOrderAsPrinted() {
        val currentOrder = _state.value.order ?: return
        viewModelScope.launch {
            val result = markOrderAsPrintedUseCase(currentOrder.id)
            result.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            order = resource.data
                        )
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            error = resource.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Observe printer connection state changes
     */
    private fun observeConnectionState() {
        // The collector does nothing with each value. While it runs, though, it counts as a
        // subscriber of the WhileSubscribed stateIn flow, so the upstream from
        // UnifiedPrinterManager stays active and printerConnectionState.value stays current for
        // checkPrinterAndPrint.
        viewModelScope.launch {
            try {
                printerConnectionState.collect { connectionState ->
                    // UI can react to connection state changes
                    // This will automatically update when printer connects/disconnects
                }
            } catch (e: Exception) {
                LogUtil.e("OrderDetailsViewModel", "Error observing connection state: ${e.message}", e)
            }
        }
    }
}
