/*
 * Calls AuthRepository.logout and maps the outcome to a Resource: Success(Unit) on success,
 * otherwise Error with the exception's message or a fixed fallback. Thrown exceptions also become
 * Error.
 */
package com.lorbero.orders.domain.usecase.auth

import com.lorbero.orders.data.repository.AuthRepository
import com.lorbero.orders.domain.model.Resource
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(): Resource<Unit> {
        return try {
            val result = authRepository.logout()
            if (result.isSuccess) {
                Resource.Success(Unit)
            } else {
                Resource.Error(result.exceptionOrNull()?.message ?: "Logout failed")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
}
