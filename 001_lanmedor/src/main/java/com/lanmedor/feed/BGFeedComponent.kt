/*
 * Dagger component that draws its dependencies from BGSdkDependencies and exposes three feed
 * providers.
 */
package com.lanmedor.feed

import com.lanmedor.core.di.BGSdkDependencies

import dagger.Component

@Component(dependencies = [BGSdkDependencies::class])
interface BGFeedComponent {
    fun feedProvider(): BGFeedProvider
    fun feedContainerProvider(): BGFeedContainerProvider
    fun drawableProvider(): BGDrawableProvider
}
