/*
 * Validates store profile edits field by field and returns the first failing rule as an Error
 * before any repository call. It then sends trimmed values to StoreRepository and maps the Result
 * to a Resource. Settings updates skip validation and map their Result to Success(Unit) or Error.
 * Exceptions thrown by either repository call come back as Error messages.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import java.io.File
import javax.inject.Inject

/**
 * Use case for managing store profile and settings
 */
class ManageStoreUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    
    /**
     * Update store profile
     */
    suspend fun updateStoreProfile(
        storeName: String,
        mobile: String,
        waMobiles: String?,
        address: String,
        city: String,
        area: String,
        lang: String?,
        paymentMethod: Int?,
        upiGatewayKey: String?,
        logoFile: File?
    ): Resource<StoreProfile> {
        // Validate input
        if (storeName.isBlank()) {
            return Resource.Error("Store name cannot be empty")
        }
        
        // Length counts the trimmed text, so " a" fails because it trims to one character.
        if (storeName.trim().length < 2) {
            return Resource.Error("Store name must be at least 2 characters")
        }
        
        if (mobile.isBlank()) {
            return Resource.Error("Mobile number cannot be empty")
        }
        
        // The mobile passes when exactly ten digits remain after every non-digit is removed.
        // "98765-43210" becomes 9876543210 and passes, while "+91 9876543210" keeps twelve digits
        // and fails.
        if (!isValidMobileNumber(mobile)) {
            return Resource.Error("Please enter a valid mobile number")
        }
        
        // The WhatsApp number is optional, so null or blank skips the check. Otherwise the whole
        // string must reduce to ten digits, like the main mobile.
        if (waMobiles != null && waMobiles.isNotBlank() && !isValidMobileNumber(waMobiles)) {
            return Resource.Error("Please enter a valid WhatsApp mobile number")
        }
        
        if (address.isBlank()) {
            return Resource.Error("Address cannot be empty")
        }
        
        if (city.isBlank()) {
            return Resource.Error("City cannot be empty")
        }
        
        if (area.isBlank()) {
            return Resource.Error("Area cannot be empty")
        }
        
        // Length is measured before trimming, so "ab " counts as three and passes, then reaches
        // the repository as "ab". A null or blank key skips the check.
        if (upiGatewayKey != null && upiGatewayKey.isNotBlank() && upiGatewayKey.length < 3) {
            return Resource.Error("UPI gateway key must be at least 3 characters")
        }
        
        return try {
            // Only the text fields are trimmed; lang, paymentMethod and the logo file are passed
            // as given.
            val result = storeRepository.updateStoreProfileWithFile(
                storeName = storeName.trim(),
                mobile = mobile.trim(),
                waMobiles = waMobiles?.trim(),
                address = address.trim(),
                city = city.trim(),
                area = area.trim(),
                lang = lang,
                paymentMethod = paymentMethod,
                upiGatewayKey = upiGatewayKey?.trim(),
                logoFile = logoFile
            )
            
            if (result.isSuccess) {
                val updatedProfile = result.getOrNull()!!
                Resource.Success(updatedProfile)
            } else {
                // A failed Result without a message falls back to this operation's fixed text.
                val error = result.exceptionOrNull()
                Resource.Error(error?.message ?: "Failed to update store profile")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
    
    /**
     * Update store settings
     */
    suspend fun updateStoreSettings(
        itemWiseNotification: Boolean,
        enableStock: Boolean
    ): Resource<Unit> {
        // No input checks happen here; both flags go straight to the repository.
        return try {
            val result = storeRepository.updateStoreSettings(itemWiseNotification, enableStock)
            
            if (result.isSuccess) {
                Resource.Success(Unit)
            } else {
                val error = result.exceptionOrNull()
                Resource.Error(error?.message ?: "Failed to update store settings")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
    
    private fun isValidMobileNumber(mobile: String): Boolean {
        // Spaces, dashes and a leading plus are all stripped, so they never cause a failure by
        // themselves. Only the count of remaining digits decides.
        val cleanMobile = mobile.replace(Regex("[^\\d]"), "")
        return cleanMobile.length == 10 && cleanMobile.all { it.isDigit() }
    }
}
