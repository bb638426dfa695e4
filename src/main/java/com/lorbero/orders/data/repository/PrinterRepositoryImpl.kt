/*
 * Serves printer requests as cold Flows of Resource values that emit Loading before the printer
 * work starts. Receipt printing reads the store profile and builds receipt data. It tries the
 * unified printer manager first, and if that reports an error or throws, it passes the order to
 * the Bluetooth printer service. Table printing merges every order of a table into one receipt
 * with summed totals. Connecting and listing use the paired printers reported by the Bluetooth
 * service. Every public flow ends in a catch that turns an upstream exception into a
 * Resource.Error.
 */
package com.lorbero.orders.data.repository

import android.util.Log
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.TableDetailsData
import com.lorbero.orders.data.printer.PrintResult
import com.lorbero.orders.data.printer.TableReceiptData
import com.lorbero.orders.data.printer.ThermalReceiptFormatter
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.PrinterRepository
import com.lorbero.orders.domain.service.BluetoothPrinterService
import com.lorbero.orders.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

/**
 * As a singleton, one instance and its olderOrderID field are shared by every caller that gets
 * this repository injected.
 */
@Singleton
class PrinterRepositoryImpl @Inject constructor(
    private val bluetoothPrinterService: BluetoothPrinterService,
    private val unifiedPrinterManager: UnifiedPrinterManager,
    private val storeRepository: StoreRepository,
    private val orderRepository: OrderRepository
) : PrinterRepository {

    /**
     * Overwritten with the order id on each printReceipt run, after the order details are fetched,
     * so it holds the id of the most recent receipt attempt across all callers.
     */
    var olderOrderID: Int = 0

    /**
     * The final value is Success when the unified manager prints. Otherwise it is whatever
     * Resource the Bluetooth printer service returns, so a failed fallback surfaces as that
     * service's Error.
     */
    override fun printReceipt(order: Order, orderItems: List<OrderItem>): Flow<Resource<Unit>> {
        // Only the first store profile and connection state are used, so printReceipt on the
        // printer manager runs once for one collection.
        return storeRepository.getStoreProfileFlow().take(1).flatMapLatest { storeProfile ->
            unifiedPrinterManager.connectionState.take(1).flatMapLatest {
                // The flow is cold: the body runs only when collected, and with both take(1) calls
                // it runs once per collection.
                flow {
                    Log.d("PrinterTest", "order ID: ${order.id}")

                    // The fetched details are only logged. If this call throws, the outer catch
                    // emits an Error before any Loading value is emitted.
                    val orderDataOrNull = orderRepository.getOrderDetails(order.id)

                    olderOrderID = order.id

                    Log.e("PrinterTest", "order data: $orderDataOrNull")

                    LogUtil.d("PrinterRepositoryImpl", "printReceipt called for order: ${order.id}")

                    emit(Resource.Loading())

                    val storeName = storeProfile?.storeName ?: "My Store"
                    val addressPart1 = storeProfile?.address ?: ""
                    val addressPart2 = storeProfile?.city ?: ""
                    // Empty parts are tidied: address "12 Main St" with an empty city gives "12
                    // Main St, ", then trim gives "12 Main St," and trimEnd gives "12 Main St". If
                    // both parts are empty, the result is "".
                    val storeAddress = "$addressPart1, $addressPart2".trim().trimEnd(',')
                    val storeMobile = storeProfile?.mobile ?: ""

                    try {
                        // The connection type is only logged and does not choose the print path.
                        val printerStatus = unifiedPrinterManager.getConnectionType()
                        LogUtil.d("PrinterRepositoryImpl", "Printer connection type: $printerStatus")

                        // The items come from the separate orderItems argument, not from
                        // order.items.
                        val receiptData = ThermalReceiptFormatter.createReceiptData(
                            order = order,
                            orderItems = orderItems,
                            storeName = storeName,
                            storeAddress = storeAddress,
                            storeMobile = storeMobile
                        )

                        Log.e("PrinterTest", "receiptData: $receiptData")

                        val result = unifiedPrinterManager.printReceipt(receiptData)

                        LogUtil.d(
                            "PrinterRepositoryImpl",
                            "UnifiedPrinterManager returned result: $result"
                        )

                        // On success the flow emits and returns, which skips the Bluetooth
                        // fallback. An Error result falls through to the fallback below.
                        when (result) {
                            is PrintResult.Success -> {
                                emit(Resource.Success(Unit))
                                return@flow
                            }

                            is PrintResult.Error -> {
                                // handled below
                            }
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a cancelled collection stops here
                        // instead of being logged and going on to the fallback print.
                        if (e is CancellationException) throw e
                        LogUtil.e("PrinterRepositoryImpl", "Print failed", e)
                        // handled below
                    }

                    // The fallback profile reuses the already joined storeAddress. It fills
                    // missing values with defaults: id 1, city "City", area "Area", false flags
                    // and gstEnabled 0.
                    val storeProfileForService = com.lorbero.orders.data.model.StoreProfile(
                        id = storeProfile?.id ?: 1,
                        storeName = storeName,
                        mobile = storeMobile,
                        waMobiles = storeProfile?.waMobiles,
                        address = storeAddress,
                        city = storeProfile?.city ?: "City",
                        area = storeProfile?.area ?: "Area",
                        lang = storeProfile?.lang,
                        paymentMethod = storeProfile?.paymentMethod,
                        upiGatewayKey = storeProfile?.upiGatewayKey,
                        logoUrl = storeProfile?.logoUrl,
                        itemWiseNotification = storeProfile?.itemWiseNotification ?: false,
                        enableStock = storeProfile?.enableStock ?: false,
                        gstEnabled = storeProfile?.gstEnabled ?: 0,
                        gstNumber = storeProfile?.gstNumber,
                        gstPercentage = storeProfile?.gstPercentage,
                        storeUrl = storeProfile?.storeUrl
                    )

                    // The Bluetooth service takes only the order, so the items are copied into it
                    // here.
                    val orderWithItems = order.copy(items = orderItems)
                    val result = bluetoothPrinterService.printReceipt(orderWithItems, storeProfileForService)
                    when (result) {
                        is Resource.Success -> {
                            LogUtil.i("PrinterRepositoryImpl", "=== BLUETOOTH PRINTER SERVICE SUCCESS ===")
                            LogUtil.i("PrinterRepositoryImpl", "Physical print should have been sent to Bluetooth printer")
                        }
                        is Resource.Error -> {
                            LogUtil.e("PrinterRepositoryImpl", "=== BLUETOOTH PRINTER SERVICE FAILED ===")
                            LogUtil.e("PrinterRepositoryImpl", "Error: ${result.message}")
                        }
                        is Resource.Loading -> {
                            LogUtil.d("PrinterRepositoryImpl", "BluetoothPrinterService still loading")
                        }
                    }
                    // The service result is emitted as-is, so an Error or even a Loading becomes
                    // the last value the collector sees.
                    emit(result)
                }
            }
        }.catch { e ->
            LogUtil.e(
                "PrinterRepositoryImpl",
                "Print failed with exception: ${e.message}", e
            )
            // Emitting here completes the flow after the error, so a failure never leaves the
            // collector waiting.
            emit(Resource.Error(e.message ?: "Failed to print receipt"))
        }
    }

    /**
     * Unlike printReceipt, there is no take(1) here. Each new store profile or connection state
     * restarts the inner flow through flatMapLatest, which cancels a print in progress and prints
     * again with the new values.
     */
    override fun printTableReceipt(tableOrders: TableDetailsData): Flow<Resource<Unit>> {
        return storeRepository.getStoreProfileFlow().flatMapLatest { storeProfile ->
            unifiedPrinterManager.connectionState.flatMapLatest {
                flow {
                    emit(Resource.Loading())

                    try {
                        // A null list and null entries are both dropped. If nothing is left, the
                        // flow emits an Error and stops before any printer call.
                        val orders = tableOrders.orders?.filterNotNull() ?: emptyList()
                        if (orders.isEmpty()) {
                            emit(Resource.Error("No orders found for this table"))
                            return@flow
                        }

                        val storeName = storeProfile?.storeName ?: "My Store"
                        val addressPart1 = storeProfile?.address ?: ""
                        val addressPart2 = storeProfile?.city ?: ""
                        val storeAddress = "$addressPart1, $addressPart2".trim().trimEnd(',')
                        val storeMobile = storeProfile?.mobile ?: ""

                        // Transform order items
                        val items = orders.flatMap { order -> order.items?.filterNotNull() ?: emptyList() }

                        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        // The date is taken from the first raw entry of tableOrders.orders, not
                        // the filtered list. A null createdAt or a failed parse of the "yyyy-MM-dd
                        // HH:mm:ss" pattern falls back to the current time, because runCatching
                        // catches the exception.
                        val orderDate = runCatching { inputFormat.parse(tableOrders.orders?.get(0)?.createdAt) }.getOrNull() ?: Date()

                        // Calculate totals
                        val subtotal = orders.sumOf { it.subtotal?.toDouble() ?: 0.0 }
                        // A missing or unparsable amount counts as 0.0, so one bad order does not
                        // fail the whole table receipt.
                        val gstTotal = orders.sumOf { it.gstAmount?.toDoubleOrNull() ?: 0.0 }
                        val discountTotal = orders.sumOf { it.discountAmount?.toDoubleOrNull() ?: 0.0 }
                        val roundOffTotal = orders.sumOf { it.roundOff?.toDoubleOrNull() ?: 0.0 }
                        // For example, subtotal 200, GST 10, discount 5 and round-off 0.5 give a
                        // grand total of 205.5, printed as "205.5" through toString.
                        val grandTotal = subtotal + gstTotal - discountTotal + roundOffTotal

                        // The customer, payment and comment fields come from the first order only.
                        // Calling toString on a null value yields the text "null".
                        val tableReceiptData = TableReceiptData(
                            storeName = storeName,
                            tableNumber = tableOrders.tableNumber.toString(),
                            orderNumber = orders.map { it.orderNumber.toString() },
                            storeAddress = storeAddress,
                            date = dateFormat.format(orderDate),
                            time = timeFormat.format(orderDate),
                            storePhone = storeMobile,
                            items = items,
                            subTotal = subtotal.toString(),
                            gstTotal = gstTotal.toString(),
                            discountTotal = discountTotal.toString(),
                            roundOffTotal = roundOffTotal.toString(),
                            grandTotal = grandTotal.toString(),
                            paymentMethod = tableOrders.orders?.get(0)?.paymentMethod.toString(),
                            customerName = tableOrders.orders?.get(0)?.name.toString(),
                            customerMobile = tableOrders.orders?.get(0)?.mobile.toString(),
                            comments = tableOrders.orders?.get(0)?.comment.toString()
                        )

                        val result = unifiedPrinterManager.printTableReceipt(tableReceiptData)
                        // A success emits and returns. An Error result falls through to the final
                        // Error below.
                        when (result) {
                            is PrintResult.Success -> {
                                emit(Resource.Success(Unit))
                                return@flow
                            }
                            is PrintResult.Error -> {
                                // handled below
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions from parsing, formatting or printing are logged here, then
                        // the flow continues to the final Error.
                        LogUtil.e("PrinterRepositoryImpl", "Table print failed", e)
                    }

                    val storeProfileForService = com.lorbero.orders.data.model.StoreProfile(
                        id = storeProfile?.id ?: 1,
                        storeName = storeProfile?.storeName.toString(),
                        mobile = "",
                        waMobiles = storeProfile?.waMobiles,
                        address = "",
                        city = storeProfile?.city ?: "",
                        area = storeProfile?.area ?: "",
                        lang = storeProfile?.lang,
                        paymentMethod = storeProfile?.paymentMethod,
                        upiGatewayKey = storeProfile?.upiGatewayKey,
                        logoUrl = storeProfile?.logoUrl,
                        itemWiseNotification = storeProfile?.itemWiseNotification ?: false,
                        enableStock = storeProfile?.enableStock ?: false,
                        gstEnabled = storeProfile?.gstEnabled ?: 0,
                        gstNumber = storeProfile?.gstNumber,
                        gstPercentage = storeProfile?.gstPercentage,
                        storeUrl = storeProfile?.storeUrl
                    )
                    // This is reached when the unified manager reports an Error or an exception
                    // was caught. The table path emits this fixed message, not the manager's own
                    // error text.
                    emit(Resource.Error("Failed to print table receipt"))
                }
            }
        }.catch { e ->
            emit(Resource.Error(e.message ?: "Failed to print table receipt"))
        }
    }

    /**
     * Connects to the first printer in the list the service returns, so with several paired
     * printers the choice depends on that list's order.
     */
    override fun connectToPrinter(): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading())

            val pairedPrintersResult = bluetoothPrinterService.getPairedPrinters()
            when (pairedPrintersResult) {
                is Resource.Success -> {
                    val printers = pairedPrintersResult.data
                    if (printers.isNotEmpty()) {
                        val firstPrinter = printers.first()
                        emit(bluetoothPrinterService.connectToPrinter(firstPrinter))
                    } else {
                        emit(Resource.Error("No paired printers found"))
                    }
                }

                is Resource.Error -> {
                    // The service's own message is passed through, so the caller sees why the
                    // paired printers could not be read.
                    emit(Resource.Error(pairedPrintersResult.message))
                }

                else -> {
                    // A Loading result from getPairedPrinters ends this flow as an Error, because
                    // nothing further is collected after it.
                    emit(Resource.Error("Unknown error occurred"))
                }
            }
        }.catch { e ->
            emit(Resource.Error(e.message ?: "Failed to connect to printer"))
        }
    }

    /**
     * Success follows the disconnect call directly. Only an exception thrown by disconnect turns
     * into an Error, through the catch.
     */
    override fun disconnectFromPrinter(): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading())
            bluetoothPrinterService.disconnect()
            emit(Resource.Success(Unit))
        }.catch { e ->
            emit(Resource.Error(e.message ?: "Failed to disconnect from printer"))
        }
    }

    /**
     * Returns names of the printers that getPairedPrinters reports, whether or not they are
     * currently connected.
     */
    override fun getConnectedPrinters(): Flow<Resource<List<String>>> {
        return flow {
            emit(Resource.Loading())
            val result = bluetoothPrinterService.getPairedPrinters()
            when (result) {
                is Resource.Success -> {
                    // A printer with a null name is listed as "Unknown Printer", so the list size
                    // always matches the number of printers returned.
                    val printerNames = result.data.map { it.name ?: "Unknown Printer" }
                    emit(Resource.Success(printerNames))
                }

                is Resource.Error -> {
                    emit(Resource.Error(result.message))
                }

                else -> {
                    emit(Resource.Error("Unknown error occurred"))
                }
            }
        }.catch { e ->
            emit(Resource.Error(e.message ?: "Failed to get connected printers"))
        }
    }
}
