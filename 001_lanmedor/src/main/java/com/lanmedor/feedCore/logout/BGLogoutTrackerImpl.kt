/*
 * Implements LogoutTracker by invoking the injected LogoutUseCase as a function and suspending
 * until it returns.
 */
package com.lanmedor.feedCore.logout

import com.lanmedor.core.logout.LogoutTracker
import com.lanmedor.feedCore.usecase.logout.LogoutUseCase
import javax.inject.Inject

class BGLogoutTrackerImpl @Inject constructor(
    private val logoutUseCase: LogoutUseCase
) : LogoutTracker {
    
    override suspend fun logout() {
        logoutUseCase()
    }
}
