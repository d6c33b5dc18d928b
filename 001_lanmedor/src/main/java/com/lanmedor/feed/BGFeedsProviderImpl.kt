/*
 * Supplies the feed provider by building a new feed component from the internal SDK component on
 * every provide() call, with no caching.
 */
package com.lanmedor.feed

import com.lanmedor.core.di.BGSdkDependencies
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.feed.FeedsTrackerProvider
import com.lanmedor.core.feed.IFeedProvider

class BGFeedsProviderImpl : FeedsTrackerProvider {
    override fun provide(): IFeedProvider {
        val coreComponent = provideInternalComponent()
        return DaggerBGFeedComponent
            .builder()
            .bGSdkDependencies(coreComponent as BGSdkDependencies)
            .build()
            .feedProvider()
    }
}
