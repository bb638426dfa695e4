package com.lorbero.orders.presentation.splash

// Navigation target enum
enum class SplashNavigationTarget {
    /**
     * Login is also the fallback when the authentication check throws.
     */
    Login,
    Dashboard
}
