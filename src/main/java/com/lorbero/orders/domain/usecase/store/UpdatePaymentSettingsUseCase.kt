/*
 * Runs a payment-settings update as a cold Flow that reports progress through Resource states.
 * Collecting it emits Loading, then makes exactly one repository call with the payment method and
 * UPI gateway key. It then emits either Success(Unit) or an Error carrying a message. Failures
 * come from two paths, a failed Result or a thrown exception, and each has its own fallback text.
 */
package com.lorbero.orders.domain.usecase.store

import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdatePaymentSettingsUseCase @Inject constructor(
    private val storeSettingsRepository: StoreSettingsRepository
) {
    /**
     * Both arguments pass through unchanged, a null key included, so the repository decides what
     * null means. Each collection reruns the update.
     */
    suspend operator fun invoke(paymentMethod: PaymentMethod, upiGatewayKey: String?): Flow<Resource<Unit>> = flow {
        // Loading is emitted before the repository is called.
        emit(Resource.Loading())
        try {
            // fold maps the repository's Result straight to Success(Unit) or Error. The success
            // value is discarded.
            storeSettingsRepository.updatePaymentSettings(paymentMethod, upiGatewayKey)
                .fold(
                    onSuccess = { emit(Resource.Success(Unit)) },
                    onFailure = { error ->
                        emit(
                            Resource.Error(
                                error.message ?: "Failed to update payment settings"
                            )
                        )
                    }
                )
        } catch (e: Exception) {
            // This is the catch path for exceptions thrown by the update call. It is separate from
            // failures wrapped in the Result handled by the fold above.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
