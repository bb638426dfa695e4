/*
 * Three positions a swipe can rest in: Left, Center and Right.
 */
package com.lorbero.orders.presentation.orders

enum class SwipeState {
    Left,
    Center,
    Right
}
