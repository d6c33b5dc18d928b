package com.lanmedor.feed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.feed.FSPOverlayState
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.states.UiState
import com.lanmedor.feedCore.provideFeedComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The feed module as the core sees it. A host feed's shared slot is the id list its view model
 * loaded under its globalId, kept by the feed component's FeedListRepository.
 */
class BGFeedProvider @Inject constructor() : IFeedProvider {
    private val feedListRepository
        get() = provideFeedComponent(provideInternalComponent().application() as Context).feedListRepository()

    override fun getSharedSlotIdFlow(feedKey: String): Flow<List<String>> =
        feedListRepository.findByKey(feedKey)

    override fun getSharedFeed(feedKey: String): Flow<UiState<List<String>>> =
        feedListRepository.findByKey(feedKey).map { ids -> UiState(data = ids) }

    @Composable
    override fun GetFSPOverlayContainer(modifier: Modifier, state: FSPOverlayState) {
    }
}
