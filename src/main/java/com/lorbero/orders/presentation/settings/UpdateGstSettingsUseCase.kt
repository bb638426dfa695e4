/*
 * Runs the GST settings update as a cold flow of Loading followed by Success or Error, so a
 * collector sees both progress and outcome.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateGstSettingsUseCase @Inject constructor(
    private val repository: GstSettingRepository,
    private val userPreferences: UserPreferences
) {
    /**
     * Nothing runs until the flow is collected, and each collection repeats the update.
     */
    operator fun invoke(settings: GstState): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())
        try {
            // Read the stored auth token, falling back to an empty one
            val token = userPreferences.getAuthToken() ?: ""
            repository.updateGstSettings(token, settings)
            emit(Resource.Success(Unit))
        } catch (e: Exception) {
            // Any exception becomes an Error, with a fixed message when it carries none.
            emit(Resource.Error(e.message ?: "An unexpected error occurred"))
        }
    }
}
