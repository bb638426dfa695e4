/*
 * Forwards debug, info, warning and error messages to android.util.Log under the caller's tag;
 * warnings and errors may also carry a throwable, which is null by default.
 */
package com.lorbero.orders.util

import android.util.Log

/**
 * Thin wrapper around [android.util.Log] used by every layer.
 */
object LogUtil {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
