package com.lorbero.orders.presentation.createOrder

import com.lorbero.orders.data.model.TagsItem

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CartRepository @Inject constructor() {

    // Store entire cart
    private val _cart = MutableStateFlow<List<CreateOrderDataTags>>(emptyList())
    val cart: StateFlow<List<CreateOrderDataTags>> = _cart.asStateFlow()

    /**
     * Add plain item (non-customizable) -> merges with an existing entry of the same item without selected tags
     */
    fun addToCart(item: CreateOrderDataTags) {
        // Each change builds a new list and assigns it, so collectors of cart always receive a new
        // value.
        val current = _cart.value.toMutableList()

        // Plain items always enter at quantity 1 with no tags, whatever the caller passed.
        val normalizedItem = item.copy(
            quantity = 1,
            selectedTags = emptyList()
        )

        // Only untagged entries match, so a customized line of the same id stays separate.
        val index = current.indexOfFirst {
            it.id == normalizedItem.id && it.selectedTags.isEmpty()
        }

        if (index != -1) {
            current[index] = current[index].copy(quantity = current[index].quantity + 1)
        } else {
            current.add(normalizedItem)
        }

        _cart.value = current
    }

    /**
     * Add customizable item and merge with an entry having the same item and the same selected tag names
     */
    fun addCustomizableItemToCart(
        item: CreateOrderDataTags,
        selectedTags: List<TagsItem>,
        quantity: Int
    ) {
        val current = _cart.value.toMutableList()

        // Calculate pricing
        val tagsTotalPrice = selectedTags.sumOf { it.price?.toDoubleOrNull() ?: 0.0 }
        // The stored price is the unit price with tags, e.g. 100 + 20 + 15 = 135. Null or
        // non-numeric tag prices count as 0.
        val finalPrice = item.price + tagsTotalPrice

        val normalizedItem = item.copy(
            price = finalPrice,
            quantity = quantity,
            selectedTags = selectedTags
        )

        // Matching ignores tag order and tag prices. Null names compare as "", and repeated names
        // must repeat equally.
        val index = current.indexOfFirst {
            it.id == normalizedItem.id &&
             it.selectedTags
                .map { tag-> tag.name ?: "" }
                .sorted() ==  normalizedItem.selectedTags
                .map {   tag-> tag.name ?: "" }
                .sorted()

        }

        if (index != -1) {
            // A merged entry keeps its existing price.
            current[index] = current[index].copy(quantity = current[index].quantity + quantity)
        } else {
            current.add(normalizedItem)
        }

        _cart.value = current
    }

    // Increase quantity of a specific index
    fun increaseQuantity(index: Int) {
        val current = _cart.value.toMutableList()
        // An out-of-range index is ignored without error.
        if (index in current.indices) {
            current[index] = current[index].copy(quantity = current[index].quantity + 1)
            _cart.value = current
        }
    }

    // Decrease quantity of a specific index
    fun decreaseQuantity(index: Int) {
        val current = _cart.value.toMutableList()
        if (index in current.indices) {
            val item = current[index]
            // Dropping below 1 removes the line instead of keeping quantity 0.
            if (item.quantity > 1) {
                current[index] = item.copy(quantity = item.quantity - 1)
            } else {
                current.removeAt(index)
            }
            _cart.value = current
        }
    }

    // Remove item completely
    fun removeItem(index: Int) {
        val current = _cart.value.toMutableList()
        if (index in current.indices) {
            current.removeAt(index)
            _cart.value = current
        }
    }

    // Get all cart items
    fun getCartItems(): List<CreateOrderDataTags> = _cart.value

    // Calculate total price
    fun calculateTotal(): Double = _cart.value.sumOf { it.price * it.quantity }

    /**
     * Calculate GST amount based on GST percentage
     */
    fun calculateGstAmount(gstPercentage: Int): Double {
        // For example, a total of 200 at 5% gives 10.0.
        return (calculateTotal() * gstPercentage) / 100.0
    }

    /**
     * Calculate total including GST
     */
    fun calculateTotalWithGst(gstPercentage: Int): Double {
        val subtotal = calculateTotal()
        val gstAmount = calculateGstAmount(gstPercentage)
        return subtotal + gstAmount
    }

    /**
     * Calculate round off amount (to nearest whole number)
     */
    fun calculateRoundOff(total: Double): Double {
        // rint rounds halves to even, so 10.5 gives -0.5 and 11.5 gives +0.5.
        return Math.rint(total) - total
    }

    /**
     * Calculate final total; GST and round off are applied only when GST is enabled
     */
    fun calculateFinalTotal(gstEnabled: Int, gstPercentage: Int): Double {
        val subtotal = calculateTotal()
        // Only 1 means enabled. Any other value skips both GST and round off.
        if (gstEnabled != 1) {
            return subtotal
        }
        val totalAfterGst = subtotal + calculateGstAmount(gstPercentage)

        val roundOffAmount = calculateRoundOff(totalAfterGst)
        return totalAfterGst + roundOffAmount
    }

    // Clear entire cart
    fun clearCart() { _cart.value = emptyList() }

    // Get cart item count
    fun getCartCount(): Int = _cart.value.sumOf { it.quantity }
}
