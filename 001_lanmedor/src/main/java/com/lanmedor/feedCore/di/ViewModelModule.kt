/*
 * Registers each feed view model with Dagger's map multibinding, keyed by the class given in
 * BGViewModelKey and typed as the ViewModel base class. A ViewModel factory from the same graph
 * can then look up and create any of these view models by class. Dagger generates each instance
 * from the concrete class's injectable constructor. A view model missing from this list cannot be
 * found by that lookup. A duplicate key fails the Dagger build.
 */
package com.lanmedor.feedCore.di

import androidx.lifecycle.ViewModel
import com.lanmedor.core.di.BGViewModelKey
import com.lanmedor.feedCore.explore.ExploreViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.PlacementViewModel
import com.lanmedor.feedCore.viewmodel.SWFeedPageViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    /**
     * The key class and the parameter type should be the same class, because a lookup by class
     * returns whatever instance is bound under that key.
     */
    @Binds @IntoMap @BGViewModelKey(FeedViewModel::class)
    internal abstract fun bindFeedViewModel(feedViewModel: FeedViewModel): ViewModel

    @Binds @IntoMap @BGViewModelKey(StandardWallViewModel::class)
    internal abstract fun bindStandardWallViewModel(standardWallViewModel: StandardWallViewModel): ViewModel

    @Binds @IntoMap @BGViewModelKey(BGInstreamAdViewModel::class)
    internal abstract fun bindBGInstreamAdViewModel(bgInstreamAdViewModel: BGInstreamAdViewModel): ViewModel

    @Binds @IntoMap @BGViewModelKey(BGInstreamAudioAdViewModel::class)
    internal abstract fun bindBGInstreamAudioAdViewModel(bgInstreamAudioAdViewModel: BGInstreamAudioAdViewModel): ViewModel

    @Binds @IntoMap @BGViewModelKey(EmbedViewModel::class)
    internal abstract fun bindEmbedViewModel(embedViewModel: EmbedViewModel): ViewModel

    @Binds @IntoMap @BGViewModelKey(PlacementViewModel::class)
    internal abstract fun bindPlacementViewModel(placementViewModel: PlacementViewModel): ViewModel

    // Standard Wall per-page VM
    @Binds @IntoMap @BGViewModelKey(SWFeedPageViewModel::class)
    internal abstract fun bindStandardWallFeedViewModel(swFeedPageViewModel: SWFeedPageViewModel): ViewModel

    /**
     * Each later binding follows the same pattern: one key and one matching parameter type per
     * view model.
     */
    @Binds @IntoMap @BGViewModelKey(ExploreViewModel::class)
    internal abstract fun bindExploreViewModel(exploreViewModel: ExploreViewModel): ViewModel

    // Section feed
    @Binds @IntoMap @BGViewModelKey(SectionFeedPageViewModel::class)
    internal abstract fun bindSectionFeedPageViewModel(sectionFeedPageViewModel: SectionFeedPageViewModel): ViewModel

}
