package com.lorbero.orders.domain.repository

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.TableDetailsData
import com.lorbero.orders.domain.model.Resource

import kotlin.Unit

import kotlinx.coroutines.flow.Flow

/**
 * Every operation reports its outcome through a Resource flow, including connect and disconnect.
 */
interface PrinterRepository {
    
    /**
     * Prints receipt for the given order and order items
     */
    fun printReceipt(order: Order, orderItems: List<OrderItem>): Flow<Resource<Unit>>
    
    /**
     * Prints receipt for table orders
     */
    fun printTableReceipt(tableOrders: TableDetailsData): Flow<Resource<Unit>>
    
    /**
     * Connects to a printer
     */
    fun connectToPrinter(): Flow<Resource<Unit>>
    
    /**
     * Disconnects from the currently connected printer
     */
    fun disconnectFromPrinter(): Flow<Resource<Unit>>
    
    /**
     * Gets a list of connected printers
     */
    fun getConnectedPrinters(): Flow<Resource<List<String>>>
}
