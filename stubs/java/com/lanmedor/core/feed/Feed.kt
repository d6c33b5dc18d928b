/*
 * Core SDK stand-in: the feed plug-in point and what the core shares with the feed's screens.
 */
package com.lanmedor.core.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.Flow

/** What the feed module offers the core and other modules. */
interface IFeedProvider {
    fun getSharedSlotIdFlow(feedKey: String): Flow<List<String>>

    fun getSharedFeed(feedKey: String): Flow<UiState<List<String>>>

    @Composable
    fun GetFSPOverlayContainer(modifier: Modifier, state: FSPOverlayState)
}

/** The plug-in the core looks up for the feed module. */
interface FeedsTrackerProvider {
    fun provide(): IFeedProvider
}

/** Everything the full-screen overlay of one item needs. */
data class FSPOverlayState(
    val feedCellUIState: FeedCellUIState,
    val feedCellVideoState: FeedCellVideoState,
    val reactionKeys: ReactionKeysModel,
    val onEngagementAction: (EngagementAction) -> Unit,
    val onVideoControlAction: (VideoControlAction) -> Unit,
    val onProfileClick: () -> Unit,
    val isVideoDescriptionExpanded: Boolean,
    val setVideoDescriptionExpanded: (Boolean) -> Unit,
    val showCollapseIcon: Boolean,
)

val LocalFeedItem = compositionLocalOf<FeedCellUIState?> { null }

val LocalIsFocused = compositionLocalOf { false }
