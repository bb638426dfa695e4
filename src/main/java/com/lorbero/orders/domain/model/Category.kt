/*
 * Category record: only id and name are required; the rest default to null, active, or sort order
 * 0.
 */
package com.lorbero.orders.domain.model

data class Category(
    val id: Int,
    val name: String,
    val description: String? = null,
    val isActive: Boolean = true,
    val sortOrder: Int = 0,
    val whatsappMobile: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
