/*
 * Checks the three fields in a fixed order and returns the first broken rule as an Error without
 * calling the repository. Only after all checks pass does it build a ChangePasswordRequest for
 * AuthRepository. The repository's Result, or any exception it throws, is mapped to a
 * ChangePasswordResult.
 */
package com.lorbero.orders.domain.usecase.auth

import com.lorbero.orders.data.model.ChangePasswordRequest
import com.lorbero.orders.data.repository.AuthRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject

/**
 * Use case for changing the user's password.
 * 
 * This use case validates password fields and delegates
 * the change password API call to the repository.
 */
class ChangePasswordUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): ChangePasswordResult {
        // Validation
        if (currentPassword.isBlank()) {
            return ChangePasswordResult.Error("Current password cannot be empty")
        }
        if (newPassword.isBlank()) {
            return ChangePasswordResult.Error("New password cannot be empty")
        }
        // Runs after the blank check, so "   " fails earlier; "abc12345" (8 chars) passes,
        // "abc1234" fails.
        if (newPassword.length < 8) {
            return ChangePasswordResult.Error("Password must be at least 8 characters")
        }
        // Exact, case-sensitive comparison.
        if (confirmPassword != newPassword) {
            return ChangePasswordResult.Error("Passwords do not match")
        }

        // Call repository
        return try {
            LogUtil.d("ChangePasswordUseCase", "Changing password...")
            val request = ChangePasswordRequest(
                currentPassword = currentPassword,
                newPassword = newPassword,
                confirmPassword = confirmPassword
            )
            val result = authRepository.changePassword(request)
            if (result.isSuccess) {
                LogUtil.d("ChangePasswordUseCase", "Password changed successfully")
                // The repository's message wins; the fixed text is used only when it is null.
                ChangePasswordResult.Success(result.getOrNull() ?: "Password changed successfully")
            } else {
                // Falls back to a fixed message when the failure carries no message.
                val error = result.exceptionOrNull()?.message ?: "Failed to change password"
                LogUtil.e("ChangePasswordUseCase", error)
                ChangePasswordResult.Error(error)
            }
        } catch (e: Exception) {
            LogUtil.e("ChangePasswordUseCase", "Exception: ${e.message}")
            ChangePasswordResult.Error(e.message ?: "Unexpected error")
        }
    }
}
