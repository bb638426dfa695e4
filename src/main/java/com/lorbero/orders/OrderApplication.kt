package com.lorbero.orders

import android.util.Log
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class OrderApplication : Hilt_OrderApplication() {
    override fun onCreate() {
        super.onCreate()
        // Initialized explicitly at process start, before any component that depends on Firebase.
        FirebaseApp.initializeApp(this);
        // Wraps the default handler for every thread; each uncaught throwable is logged with
        // its full stack trace and then passed on to the previous handler.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e("OrderRepository",throwable.stackTraceToString())
            previousHandler?.uncaughtException(thread, throwable)
        }
    }
}
