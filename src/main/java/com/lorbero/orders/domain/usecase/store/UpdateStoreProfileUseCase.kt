/*
 * Wraps a full store-profile update, including an optional logo Uri, as a cold Flow. Each
 * collection emits Loading and forwards every field to the repository in a single call. It then
 * emits Success with the StoreProfile that the repository returns, or an Error message. A failed
 * Result and a thrown exception both become Error, and each has its own fallback text when the
 * message is null.
 */
package com.lorbero.orders.domain.usecase.store

import android.net.Uri
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateStoreProfileUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
) {
    /**
     * This function is not suspend, so no work happens until the returned Flow is collected.
     * Omitted arguments are sent as their defaults: null for whatsappMobiles, upiGatewayKey and
     * logoUri, "en" for language and 1 for paymentMethod.
     */
    operator fun invoke(
        storeName: String,
        mobile: String,
        whatsappMobiles: String? = null,
        address: String,
        city: String,
        area: String,
        language: String = "en",
        paymentMethod: Int = 1,
        upiGatewayKey: String? = null,
        logoUri: Uri? = null,
    ): Flow<Resource<StoreProfile>> =
        flow {
            emit(Resource.Loading())

            try {
                val result =
                    storeRepository.updateStoreProfile(
                        storeName = storeName,
                        mobile = mobile,
                        whatsappMobiles = whatsappMobiles,
                        address = address,
                        city = city,
                        area = area,
                        language = language,
                        paymentMethod = paymentMethod,
                        upiGatewayKey = upiGatewayKey,
                        logoUri = logoUri,
                    )

                // A single emit picks the terminal state, so Loading is followed by exactly one
                // Success or Error.
                emit(
                    if (result.isSuccess) {
                        Resource.Success(result.getOrNull()!!)
                    } else {
                        // isSuccess was false here, so exceptionOrNull holds the failure. Only a
                        // null message falls back to the fixed text.
                        Resource.Error(result.exceptionOrNull()?.message ?: "Failed to update store profile")
                    },
                )
            } catch (e: Exception) {
                // Exceptions thrown by the repository call, rather than returned as a failed
                // Result, end up here with a generic message.
                emit(Resource.Error(e.message ?: "An unexpected error occurred"))
            }
        }
}
