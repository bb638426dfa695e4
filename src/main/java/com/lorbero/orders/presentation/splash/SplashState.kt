package com.lorbero.orders.presentation.splash

// UI State for Splash screen
data class SplashState(
    val isLoading: Boolean = false,
    val loadingMessage: String = "Loading...",
    val logoUrl: String? = null,
    val error: String? = null,
    val navigationTarget: SplashNavigationTarget? = null, // null means no navigation yet
    val hasInternet: Boolean = true, // assume true initially
    val isSlowInternet: Boolean = false,
    val showNoInternetDialog: Boolean = false,
    val networkMessage: String? = null // e.g. "No Internet Connection"
)
