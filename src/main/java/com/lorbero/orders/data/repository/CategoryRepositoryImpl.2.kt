package com.lorbero.orders.data.repository

import com.lorbero.orders.domain.model.Category as DomainCategory

// Extension function to map from data model to domain model
private fun com.lorbero.orders.data.model.Category.toDomainModel(): DomainCategory {
    // A null name becomes an empty string; every other field is passed through unchanged.
    return DomainCategory(
        id = id,
        name = name ?: "",
        description = description,
        isActive = isActive,
        sortOrder = sortOrder,
        whatsappMobile = whatsappMobile,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
