/*
 * Builds a LogoutTracker on each request by going from the core internal component to the
 * application, then to the feed component, whose logout use case backs a BGLogoutTrackerImpl.
 */
package com.lanmedor.feedCore.logout

import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.logout.BGLogoutProvider
import com.lanmedor.core.logout.LogoutTracker
import com.lanmedor.feedCore.provideFeedComponent

/**
 * Provides LogoutTracker implementation.
 */
class BGLogoutTrackerProvider : BGLogoutProvider {
    override fun provide(): LogoutTracker? {
        // Get Application context from core internal component
        val coreComponent = provideInternalComponent()
        val application = coreComponent.application()
        val feedComponent = provideFeedComponent(application)
        
        val logoutUseCase = feedComponent.logoutUseCase()
        // Never null here, despite the nullable return type.
        return BGLogoutTrackerImpl(logoutUseCase)
    }
    
}
