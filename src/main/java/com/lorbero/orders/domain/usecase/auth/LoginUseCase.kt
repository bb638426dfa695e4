package com.lorbero.orders.domain.usecase.auth

import android.util.Patterns
import com.lorbero.orders.data.repository.AuthRepository
import com.lorbero.orders.domain.model.LoginResult
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject

/**
 * Use case for user login.
 * 
 * This use case encapsulates the business logic for user authentication,
 * including input validation and delegation to the repository layer.
 */
class LoginUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    /**
     * Executes the login operation with comprehensive validation.
     * 
     * @param mobile User's mobile
     * @param password User's password
     * @return LoginResult indicating success with response data or failure with error message
     */
    suspend operator fun invoke(mobile: String, password: String): LoginResult {
        // Input validation
        if (mobile.isBlank()) {
            // Blank is checked first, so empty input gets this message instead of the phone-format
            // error.
            return LoginResult.Error("Mobile cannot be empty")
        }
        
        // Whole-string match against Android's lenient phone pattern, which also admits spaces,
        // dashes and a leading plus; the number is passed on unchanged.
        if (!Patterns.PHONE.matcher(mobile).matches()) {
            return LoginResult.Error("Please enter a valid Mobile Number")
        }
        
        if (password.isBlank()) {
            return LoginResult.Error("Password cannot be empty")
        }
        
        // The minimum here is 6, while ChangePasswordUseCase requires 8 for a new password.
        if (password.length < 6) {
            return LoginResult.Error("Password must be at least 6 characters")
        }

        // Repository call
        return try {
            LogUtil.d("LoginUseCase", "Starting login for mobile: $mobile")
            val result = authRepository.login(mobile, password)
            
            if (result.isSuccess) {
                LogUtil.d("LoginUseCase", "Login successful for mobile: $mobile")
                // If success carries null, !! throws and the catch below turns it into an Error.
                LoginResult.Success(result.getOrNull()!!)
            } else {
                LogUtil.e("LoginUseCase", "Login failed for mobile: $mobile, error: ${result.exceptionOrNull()?.message}")
                LoginResult.Error(result.exceptionOrNull()?.message ?: "Login failed")
            }
        } catch (e: Exception) {
            LogUtil.e("LoginUseCase", "Login exception for mobile: $mobile, error: ${e.message}")
            LoginResult.Error(e.message ?: "An unexpected error occurred")
        }
    }
}
