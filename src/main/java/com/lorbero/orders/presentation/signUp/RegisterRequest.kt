/*
 * Holds the store name, mobile number and password sent for registration.
 */
package com.lorbero.orders.presentation.signUp

data class RegisterRequest(
    val store_name: String,
    val mobile: String,
    val password: String
)
