/*
 * Core SDK stand-in: the logout plug-in point modules implement; the core runs every tracker on
 * logout.
 */
package com.lanmedor.core.logout

interface LogoutTracker {
    suspend fun logout()
}

interface BGLogoutProvider {
    fun provide(): LogoutTracker?
}
