/*
 * Each provide() call builds a new feed component from the internal SDK component and returns its
 * drawable provider.
 */
package com.lanmedor.feed

import com.lanmedor.core.di.BGSdkDependencies
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.drawable.DrawableProvider
import com.lanmedor.core.drawable.IDrawableProvider

class BGDrawableProviderImpl : DrawableProvider {
    override fun provide(): IDrawableProvider {
        val coreComponent = provideInternalComponent()
        return DaggerBGFeedComponent
            .builder()
            .bGSdkDependencies(coreComponent as BGSdkDependencies)
            .build()
            .drawableProvider()
    }
}
