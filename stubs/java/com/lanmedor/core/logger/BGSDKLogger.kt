/*
 * Core SDK stand-in: the SDK's log, on android.util.Log.
 */
package com.lanmedor.core.logger

import android.util.Log

object BGSDKLogger {
    private const val TAG = "BGSDK"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(tag: String, message: String? = null, throwable: Throwable? = null) {
        Log.e(TAG, if (message == null) tag else "$tag: $message", throwable)
    }
}
