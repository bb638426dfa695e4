/*
 * Keeps the table details screen's state in one StateFlow and changes it in response to
 * TableDetailsEvent values and a few public calls. Network handlers read the auth token and call
 * TableApiServices with a Bearer header. They then replace the whole state, so earlier fields
 * reset to defaults. Use-case handlers instead collect a Resource flow and copy only the fields
 * they own. Printing needs loaded data: printReceipt reads state.data and single-order printing
 * reads tableOrders, and LoadDetails fills both. One-time toasts go out through uiEvent, while
 * errors and print results sit in the state.
 */
package com.lorbero.orders.presentation.tableList

import com.lorbero.orders.data.model.AdditionalData
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.R
import com.lorbero.orders.data.api.TableApiServices
import com.lorbero.orders.data.model.MarkPaidRequest
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase
import com.lorbero.orders.domain.usecase.printer.PrintTableReceiptUseCase
import com.lorbero.orders.presentation.orders.UiEvent
import com.lorbero.orders.presentation.orders.UpdateOrderDeliveryStatusUseCase
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Copies only the table value into the map, so a non-null table t gives the single entry "table"
 * -> t and a null table gives an empty map.
 */
fun AdditionalData.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    table?.let { map["table"] = it }
    return map
}


/**
 * The printer manager is used only to build printerConnectionState and is not kept as a property.
 */
@HiltViewModel
class TableListDetailsViewModel @Inject constructor(
    private val tableApiServices: TableApiServices,
    private val userPreferences: UserPreferences,
    unifiedPrinterManager: UnifiedPrinterManager,
    private val printTableReceiptUseCase: PrintTableReceiptUseCase,
    private val updateOrderStatusUseCase: UpdateOrderStatusUseCase,
    private val updateOrderDeliveryStatusUseCase: UpdateOrderDeliveryStatusUseCase,
    private val printReceiptUseCase: PrintReceiptUseCase,
) : ViewModel() {

    /**
     * Written both synchronously and from viewModelScope coroutines; a write through copy(...)
     * keeps the other fields, while a write with a new TableDetailsState(...) drops them.
     */
    private val _state = MutableStateFlow(TableDetailsState())
    val state: StateFlow<TableDetailsState> = _state

    /**
     * No replay and no buffer: a toast emitted while nothing collects uiEvent is lost, and emit
     * suspends until active collectors take it.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * The manager's flow is collected only while this StateFlow has subscribers, plus five seconds
     * after the last one leaves. It reads Disconnected until a first value arrives, and with no
     * subscribers it keeps the last value seen.
     */
    val printerConnectionState: StateFlow<PrinterConnectionState> =
        unifiedPrinterManager.connectionState
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PrinterConnectionState.Disconnected)

    /**
     * Routes each event to its private handler; TableDetailsEvent is open, so an instance of any
     * other subclass passes through with no effect.
     */
    fun onEvent(event: TableDetailsEvent) {
        when (event) {
            is TableDetailsEvent.LoadDetails -> loadDetailsTable(event.tableNumber)
            is TableDetailsEvent.CheckPrinterConnection -> checkPrinterAndPrint()
            is TableDetailsEvent.PrintReceipt -> printReceipt()
            is TableDetailsEvent.PaidTableOrder -> tablePaidApi(event.orderList, event.tableNumber)
            is TableDetailsEvent.DeleteItems-> deleteProductApi(event.orderId,event.itemId)
        }
    }

    /**
     * Removes one item from an order on the server; with no stored token it returns before
     * touching state, so no loading flag appears.
     */
    private fun deleteProductApi(orderId: Int, itemId: Int) {
        viewModelScope.launch {
            val token = userPreferences.getAuthToken() ?: return@launch

            // Clearing isDeleted here makes a repeated delete show false and then true again,
            // instead of staying true.
            _state.value = _state.value.copy(isLoading = true, isDeleted = false)

            try {
                val response = tableApiServices.deleteProduct("Bearer $token", orderId,itemId)

                if (response.isSuccessful) {

                    // Success builds a fresh state, so data, tableOrders and any message are
                    // cleared and only isDeleted is true; the list stays empty until LoadDetails
                    // runs again.
                    _state.value = TableDetailsState(
                        isLoading = false,
                        isDeleted = true)
                } else {
                    _state.value = TableDetailsState(
                        isLoading = false,
                        errorMessage = "Something went wrong",
                        isDeleted = false)
                }
            } catch (e: Exception) {
                // Any thrown exception ends loading and shows its message, which may be null;
                // isDeleted falls back to false.
                _state.value = TableDetailsState(
                    isLoading = false,
                    errorMessage = e.message)
            }
        }
    }

    /**
     * Sends a payment status for one order; isPaid is true for "paid" in any letter case, e.g.
     * "PAID".
     */
    fun updateOrderStatus(orderId: Int, status: String) {
        val isPaid = status.equals("paid", ignoreCase = true)

        viewModelScope.launch {
            // Loading results are ignored, so isLoading does not change during this call.
            updateOrderStatusUseCase(orderId, isPaid,status).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        // 🔥 UPDATE STATE
                        val updatedList =
                            _state.value.tableOrders.map { order ->
                                if (order.id == orderId) {
                                    // Only the order whose id matches gets the new paymentStatus;
                                    // every other order is kept as it is.
                                    order.copy(
                                        paymentStatus = status
                                    )
                                } else order
                            }

                        // If orderId is not in tableOrders, the list is unchanged and
                        // selectedOrder becomes null.
                        val updatedOrder =
                            updatedList.find { it.id == orderId }

                        // The toast string is picked by exact match: "paid" and "pending" have
                        // their own strings, and any other status, including "Paid", shows
                        // order_cancelled.
                        _state.value = _state.value.copy(
                            tableOrders = updatedList,
                            selectedOrder = updatedOrder
                        )

                        // ✅ Emit UI event string
                        _uiEvent.emit(
                            UiEvent.ShowToast(
                                when (status) {
                                    "paid" -> R.string.order_payment_paid
                                    "pending" -> R.string.order_payment_pending
                                    else -> R.string.order_cancelled
                                },
                                orderId
                            )
                        )
                    }

                    is Resource.Error -> {
                        // An error only records its message; tableOrders and selectedOrder keep
                        // their earlier values.
                        _state.value = _state.value.copy(
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }


    /**
     * Changes one order's delivery status through the use case and reflects it in tableOrders; as
     * in updateOrderStatus, Loading is ignored.
     */
    fun updateOrderDeliveryStatus(orderId: Int, status: Int) {
        viewModelScope.launch {
            updateOrderDeliveryStatusUseCase(orderId, status).collect { result ->
                when (result) {
                    is Resource.Loading -> {

                    }

                    is Resource.Success -> {
                        // 🔴 UPDATE UI STATE
                        Log.e("loadDetailsTable", "orderId: $orderId")
                        // Only the local tableOrders list changes. selectedOrder and data keep
                        // their old copies, so printReceipt, which reads data, still sees the
                        // earlier status.
                        val updatedList =
                            _state.value.tableOrders.map { item ->
                                Log.e("loadDetailsTable", "order.Id: " + item.id)
                                // Status 1 maps to "processed", 2 to "delivered", and every other
                                // value to "pending". status keeps the raw number.
                                if (item.id == orderId) {
                                    item.copy(statusLabel =
                                            when (status) {
                                                1 -> "processed"
                                                2 -> "delivered"
                                                else -> "pending"
                                            }, status = status)
                                } else item
                            }
                        _state.value = _state.value.copy(tableOrders = updatedList)

                        // ✅ Emit UI event string
                        _uiEvent.emit(UiEvent.ShowToast(
                                when (status) {
                                    // The toast follows the same mapping as the label, e.g. status
                                    // 2 shows order_status_delivered and status 5 shows
                                    // order_status_pending.
                                    1 -> R.string.order_status_processed
                                    2 -> R.string.order_status_delivered
                                    else -> R.string.order_status_pending
                                }, orderId
                            )
                        )
                    }

                    is Resource.Error -> {
                        // As in updateOrderStatus, a failure only sets errorMessage and leaves the
                        // list as it was.
                        _state.value = _state.value.copy(errorMessage = result.message)
                    }
                }
            }
        }
    }

    /**
     * Marks the given order ids of a table as paid in one request; with no token there is no
     * request and no state change.
     */
    private fun tablePaidApi(orderList:List<String>,tableNumber: String) {
            viewModelScope.launch {
                val token = userPreferences.getAuthToken() ?: return@launch

                _state.value = _state.value.copy(isLoading = true,isPaid = false)

                // This method passes the caller's list into order_ids without checking it, so an
                // empty list or duplicate ids go through as given.
                val markPaid = MarkPaidRequest(order_ids = orderList)
                try {
                    val response =
                        tableApiServices.tableOrderPaid("Bearer $token",tableNumber,markPaid)

                    if (response.isSuccessful) {

                        // Success replaces the state and clears table data and tableOrders. isPaid
                        // is true even when the body or its data is null, in which case
                        // markPaidData is null.
                        _state.value = TableDetailsState(
                                isLoading = false,
                                markPaidData =response.body()?.data,
                                isPaid = true)
                    } else {
                        // A failed response also drops loaded data, leaving only the generic error
                        // message.
                        _state.value = TableDetailsState(
                                isLoading = false,
                                errorMessage = "Something went wrong")
                        Log.e("loadDetailsTable", "loadDetailsTable: " + response.body()?.data)
                    }
                } catch (e: Exception) {
                    Log.e("loadDetailsTable", "loadDetailsTable: $e")
                    _state.value = TableDetailsState(
                            isLoading = false,
                            errorMessage = e.message)
                }
            }
    }

    /**
     * Prints the whole table from state.data. Before LoadDetails succeeds, or after a delete or
     * paid call has replaced the state, data is null and nothing happens.
     */
    private fun printReceipt() {
        val table = _state.value.data ?: return
        viewModelScope.launch {
            printTableReceiptUseCase(table).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Loading sets isPrinting; Success or Error clears it and puts the result
                        // text in message.
                        _state.value = _state.value.copy(
                            isPrinting = true
                        )
                    }
                    is Resource.Success -> {
                        _state.value = _state.value.copy(
                            isPrinting = false,
                            message = "Table receipt printed successfully"
                        )
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            isPrinting = false,
                            message = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches a table's details and fills both data and tableOrders from the same response.
     */
    private fun loadDetailsTable(tableNumber: String) {
            viewModelScope.launch {
                val token = userPreferences.getAuthToken() ?: return@launch

                try {
                    // isLoading is set after the token check, so a missing token leaves the state
                    // untouched.
                    _state.value = _state.value.copy(isLoading = true)

                    val response =
                        tableApiServices.getTableDetailsList("Bearer $token", tableNumber)

                    if (response.isSuccessful) {
                        // A successful load starts from a fresh state, clearing isPaid, isDeleted,
                        // printReady and message. Null orders are dropped, so [A, null, B] becomes
                        // [A, B], and a missing body or orders list gives an empty list.
                        _state.value =
                            TableDetailsState(
                                isLoading = false,
                                data = response.body()?.data,
                                tableOrders = response.body()?.data?.orders?.filterNotNull() ?: emptyList()
                            )
                    } else {
                        // A non-success response discards earlier data too, keeping only the
                        // generic error.
                        _state.value =
                            TableDetailsState(
                                isLoading = false,
                                errorMessage = "Something went wrong")
                        Log.e("loadDetailsTable", "loadDetailsTable Fail: " + response.body()?.data)
                    }
                } catch (e: Exception) {
                    Log.e("loadDetailsTable", "loadDetailsTable catch: " + e)
                    _state.value =
                        TableDetailsState(
                            isLoading = false,
                            errorMessage = e.message)
                }

        }
    }

    /**
     * Checks the cached connection state and only sets a flag; it starts no printing itself.
     */
    private fun checkPrinterAndPrint() {
        // Any state other than Connected, such as Disconnected, counts as not connected.
        val isConnected = printerConnectionState.value is PrinterConnectionState.Connected

        if (isConnected) {
            // Neither branch clears the other flag, so printReady and printerNotConnected can both
            // be true until the state is replaced.
            _state.value = _state.value.copy(printReady = true)
        }else{
            _state.value = _state.value.copy(printerNotConnected = true, message = null)
        }
    }

    /**
     * Records which copies to print on the shared PreviousOrder object, then prints the order.
     * With both flags true, both are set and the order moves to delivery status 1; customerPrint
     * alone sets only its flag; kotPrint alone sets its flag and status 1; with neither, both stay
     * false. orderPrintEnable is always set and printing always starts.
     */
    fun enableCustomerPrintAndPrint(customerPrint: Boolean, kotPrint: Boolean,orderId: Int) {
        // Both flags are cleared first so values from a previous order do not carry over.
        PreviousOrder.customerPrint = false
        PreviousOrder.kotPrint = false
        if (customerPrint && kotPrint) {
            PreviousOrder.customerPrint = true
            PreviousOrder.kotPrint = true
            // The status update and the print each launch their own coroutine, so the order in
            // which they finish is not fixed.
            updateOrderDeliveryStatus(orderId, 1)
        } else if (customerPrint) {
            PreviousOrder.customerPrint = true
        } else if (kotPrint) {
            PreviousOrder.kotPrint = true
            updateOrderDeliveryStatus(orderId, 1)
        }
        PreviousOrder.orderPrintEnable = true
        singlePrintReceipt(orderId)
    }

    /**
     * Prints one order found in tableOrders by id; if it is absent, for instance before details
     * load, it logs and returns without changing state.
     */
    private fun singlePrintReceipt(orderId: Int) {
        val apiOrder = _state.value.tableOrders.find { it.id == orderId }
            ?: run {
                LogUtil.e(
                    "OrderDetailsViewModel",
                    "printReceipt: No order selected"
                ); return
            }

        // Converts the API order into Order. A missing id, orderNumber or paymentMethod becomes 0,
        // and a missing paymentStatus or createdAt becomes "". toString() on a null value yields
        // the text "null", so a null comment becomes "null".
        val orderDetail = Order(
            id = apiOrder.id ?: 0,
            orderNumber = apiOrder.orderNumber ?: 0,
            customerName = apiOrder.name,
            customerMobile = apiOrder.mobile,
            totalAmount = apiOrder.total.toString(),
            subtotal = apiOrder.subtotal.toString(),
            gstPercentage = apiOrder.gstPercentage.toString(),
            gstAmount = apiOrder.gstAmount.toString(),
            roundOff = apiOrder.roundOff.toString(),
            paymentMethod = apiOrder.paymentMethod ?: 0,
            paymentStatus = apiOrder.paymentStatus ?: "",
            isPrinted = apiOrder.isPrinted ?: 0,
            createdAt = apiOrder.createdAt ?: "",
            updatedAt = apiOrder.updatedAt,
            additionalData = apiOrder.additionalData?.toMap(),
            isParcel = apiOrder.isParcel,
            comment = apiOrder.comment.toString(),
            items = apiOrder.items?.filterNotNull(),
            status = apiOrder.status,
            statusLabel = apiOrder.statusLabel,
            discountCode = apiOrder.discountCode.toString(),
            discountType = apiOrder.discountType.toString(),
            discountValue = apiOrder.discountValue,
            discountAmount = apiOrder.discountAmount
        )
        // Null entries are dropped and a missing item list becomes empty, so the use case always
        // gets a list.
        val items = apiOrder.items?.filterNotNull() ?: emptyList()

        viewModelScope.launch {
            // Loading clears the previous message and sets isSinglePrinting; Success or Error
            // clears it and stores the result text in message.
            printReceiptUseCase(orderDetail, items).collect { result ->
                when (result) {
                    is Resource.Loading ->
                        _state.value = _state.value.copy(isSinglePrinting = true, message = null)

                    is Resource.Success ->
                        _state.value =
                            _state.value.copy(isSinglePrinting = false, message = "Receipt printed successfully")

                    is Resource.Error ->
                        _state.value =
                            _state.value.copy(isSinglePrinting = false, message = result.message)
                }
            }
        }
    }

}
