/*
 * Login outcome: success with the server response, an error message, or the shared Loading object.
 */
package com.lorbero.orders.domain.model

import com.lorbero.orders.data.model.LoginResponse

sealed class LoginResult {
    data class Success(val response: LoginResponse) : LoginResult()
    data class Error(val message: String) : LoginResult()
    object Loading : LoginResult()
}
