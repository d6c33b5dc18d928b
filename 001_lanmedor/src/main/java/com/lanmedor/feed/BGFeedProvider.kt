/*
 * Exposes the feed module to the core through IFeedProvider. Shared slot lookups read the feed
 * component's list repository by key. The full-screen overlay composes the profile pill, the
 * description and the engagement bar from one FSPOverlayState, which supplies the item, the
 * expanded flag and every callback.
 */
package com.lanmedor.feed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanmedor.feedCore.baseview.ProfileContainer
import com.lanmedor.feedCore.baseview.VideoDescription
import com.lanmedor.feedCore.widgets.BGEngagementBar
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
    /**
     * A custom getter is evaluated on every read, so each call goes through provideFeedComponent
     * with the internal component's application. The provider keeps no field of its own for the
     * repository.
     */
    private val feedListRepository
        get() = provideFeedComponent(provideInternalComponent().application()).feedListRepository()

    /**
     * Emits the id list stored under feedKey as the repository gives it. What arrives for a key
     * with no list is decided by findByKey.
     */
    override fun getSharedSlotIdFlow(feedKey: String): Flow<List<String>> =
        feedListRepository.findByKey(feedKey)

    /**
     * Uses the same source as getSharedSlotIdFlow, but wraps each emission as UiState with only
     * data set. Every other UiState field keeps its default.
     */
    override fun getSharedFeed(feedKey: String): Flow<UiState<List<String>>> =
        feedListRepository.findByKey(feedKey).map { ids -> UiState(data = ids) }

    /**
     * The feed cell slot of a full-screen component tree: the item's profile pill, description
     * and engagement bar, drawn from [state].
     */
    @Composable
    override fun GetFSPOverlayContainer(modifier: Modifier, state: FSPOverlayState) {
        // Read once here and handed to all three children, which each take the context as a
        // parameter.
        val context = LocalContext.current
        Box(modifier = modifier) {
            ProfileContainer(
                modifier = Modifier.align(Alignment.TopStart).padding(start = 16.dp, top = 24.dp),
                feedCellUIState = state.feedCellUIState,
                context = context,
                onProfileClick = state.onProfileClick,
            )
            // The 80.dp end padding leaves room on the right, where the engagement bar sits at
            // CenterEnd.
            Column(Modifier.align(Alignment.BottomStart).padding(start = 16.dp, end = 80.dp, bottom = 16.dp)) {
                // The expanded flag lives in state. onToggle writes back its negation, e.g. true
                // becomes false, so the description holds no expansion state of its own.
                VideoDescription(
                    feedCellUiState = state.feedCellUIState,
                    iFeedProvider = this@BGFeedProvider,
                    context = context,
                    textSizeDown = false,
                    isFullScreen = true,
                    isExpanded = state.isVideoDescriptionExpanded,
                    onToggle = { state.setVideoDescriptionExpanded(!state.isVideoDescriptionExpanded) },
                )
            }
            // Share and comment counts show, the repost count and spark animation are off, and
            // every action goes to state.onEngagementAction.
            BGEngagementBar(
                modifier = Modifier.align(Alignment.CenterEnd),
                feedCellUIState = state.feedCellUIState,
                context = context,
                componentGap = 8.dp,
                reactionKeys = state.reactionKeys,
                showText = true,
                fixedIconSize = 48.dp,
                showShareCount = true,
                showRepostCount = false,
                showCommentCount = true,
                showSparkAnimation = false,
                onAction = state.onEngagementAction,
            )
        }
    }
}
