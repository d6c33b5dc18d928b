/*
 * Dagger component that builds the feed module's object graph on top of BGSdkComponent and exposes
 * the view model factory, prefs provider, audio session registry, logout use case and list
 * repository. It is created only through Factory, which binds an Android Context and takes the
 * core component as a dependency.
 */
package com.lanmedor.feedCore.di

import android.content.Context
import com.lanmedor.core.di.BGDaggerViewModelFactory
import com.lanmedor.core.di.BGSdkComponent
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.feedCore.bgInstream.BGInstreamAudioSessionRegistry
import com.lanmedor.feedCore.repository.FeedListRepository
import com.lanmedor.feedCore.usecase.logout.LogoutUseCase
import dagger.BindsInstance
import dagger.Component

@FeedScope
@Component(dependencies = [BGSdkComponent::class], modules = [ViewModelModule::class])
internal interface FeedComponent {

    fun viewModelFactory(): BGDaggerViewModelFactory

    /**
     * Nullable, so callers must handle a missing prefs provider.
     */
    fun sharedPrefProvider(): BGSharedPrefProvider?

    fun bgInstreamAudioSessionRegistry(): BGInstreamAudioSessionRegistry

    fun logoutUseCase(): LogoutUseCase

    fun feedListRepository(): FeedListRepository

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            coreComponent: BGSdkComponent
        ): FeedComponent
    }
}
