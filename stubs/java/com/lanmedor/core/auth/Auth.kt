/*
 * Core SDK stand-in: sign-in. Logged out until the host logs a user in; login requests the feed
 * sends to the host are recorded.
 */
package com.lanmedor.core.auth

import android.app.Activity
import com.lanmedor.core.analytics.UserInfoProvider

class AuthManager(private val userInfoProvider: UserInfoProvider) {
    fun isLoggedIn(): Boolean = userInfoProvider.userId != null

    /** What the host calls once its user signed in. */
    fun login(userId: String) = userInfoProvider.set(userId)

    fun logout() = userInfoProvider.clear()
}

/** The host's sign-in entry point: records each request. */
class AuthInterface {
    data class LoginRequest(val activity: Activity, val params: Map<String?, Any?>)

    private val recorded = mutableListOf<LoginRequest>()

    val loginRequests: List<LoginRequest> get() = synchronized(recorded) { recorded.toList() }

    fun onLogin(activity: Activity, params: Map<out String?, Any?>) {
        synchronized(recorded) { recorded += LoginRequest(activity, HashMap(params)) }
    }
}
