/*
 * Represents one order as read from JSON through Gson, with each @SerializedName mapping a
 * snake_case key to a Kotlin property. Money figures such as total, subtotal, GST, round-off and
 * discount are held as strings, so callers must parse them before doing any arithmetic. Printed
 * and parcel flags arrive as integers rather than booleans.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The defaults for paymentStatus, isPrinted and items apply only when the constructor is called
 * from Kotlin. Gson normally creates a class that has no no-argument constructor without running
 * its constructor, so a key missing from the JSON leaves that field null or zero.
 */
data class Order(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("order_number")
    val orderNumber: Int,
    
    @SerializedName("name")
    val customerName: String?,
    
    @SerializedName("mobile")
    val customerMobile: String?,
    
    @SerializedName("total")
    val totalAmount: String,
    
    @SerializedName("subtotal")
    val subtotal: String,
    
    @SerializedName("gst_percentage")
    val gstPercentage: String,
    
    @SerializedName("gst_amount")
    val gstAmount: String,
    
    @SerializedName("round_off")
    val roundOff: String,
    
    @SerializedName("payment_method")
    val paymentMethod: Int,
    
    @SerializedName("payment_status")
    val paymentStatus: String = "pending",

    @SerializedName("is_printed")
    val isPrinted: Int = 0,

    @SerializedName("created_at")
    val createdAt: String,
    
    @SerializedName("updated_at")
    val updatedAt: String?,
    
    @SerializedName("additional_data")
    val additionalData: Map<String, Any>?,
    
    @SerializedName("is_parcel")
    val isParcel: Int?,
    
    @SerializedName("comment")
    val comment: String?,
    
    @SerializedName("items")
    val items: List<OrderItem>? = null,

    @SerializedName("status")
    val status: Int?,

    @SerializedName("status_label")
    val statusLabel: String?,

    @SerializedName("discount_code")
    val discountCode: String?,

    @SerializedName("discount_type")
    val discountType: String?,

    @SerializedName("discount_value")
    val discountValue: String?,

    @SerializedName("discount_amount")
    val discountAmount: String?

)
