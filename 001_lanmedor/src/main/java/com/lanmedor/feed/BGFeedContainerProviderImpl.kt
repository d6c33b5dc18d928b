/*
 * Each provide() call builds a new feed component from the internal SDK component, cast to
 * BGSdkDependencies, and returns its container provider, so nothing is cached between calls.
 */
package com.lanmedor.feed

import com.lanmedor.core.components.FeedContainerProvider
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.di.BGSdkDependencies
import com.lanmedor.core.di.provideInternalComponent

class BGFeedContainerProviderImpl : FeedContainerProvider {
    override fun provide(): IFeedContainerProvider {
        return DaggerBGFeedComponent.builder()
            .bGSdkDependencies(provideInternalComponent() as BGSdkDependencies)
            .build()
            .feedContainerProvider()
    }
}
