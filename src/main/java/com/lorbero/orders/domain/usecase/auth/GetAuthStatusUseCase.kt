/*
 * Passes token, store id and login checks straight through to AuthRepository, adding no logic of
 * its own.
 */
package com.lorbero.orders.domain.usecase.auth

import com.lorbero.orders.data.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAuthStatusUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    fun getAuthToken(): Flow<String?> = authRepository.getAuthToken()

    fun getStoreId(): Flow<Int?> = authRepository.getStoreId()

    suspend fun isLoggedIn(): Boolean = authRepository.isLoggedIn()
}
