/*
 * Binds one feed cell to the FeedCell composable. The constructor captures the inputs that are the
 * same for the whole list, and invoke takes the per-cell FeedCellUIState, publishes it as a
 * composition local and forwards it, with every captured value, to FeedCell. Most fields pass
 * straight through under the same name. direction becomes listType, context becomes ctx,
 * fsActiveIndex becomes currentIndex, and fsOpenIndex is reduced to a Boolean. Every field is a
 * val, so the class keeps no mutable state of its own.
 */
package com.lanmedor.feedCore.baseview

import android.content.Context

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

import androidx.compose.runtime.State

/**
 * Content of a single feed cell in the lazy list; provides the cell's item
 * as [LocalFeedItem] to everything composed inside it.
 */
internal class BGFeedCellContent(
    private val sharedTransitionScope: SharedTransitionScope?,
    private val baseViewModel: BaseViewModel<*>?,
    private val direction: BGLazyListDirection,
    private val bgLazyState: BGLazyState,
    private val isDynamicHeight: Boolean,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val feedViewModel: FeedViewModel,
    private val fsActiveIndex: Int,
    private val fsOpenIndex: State<Int?>,
    private val feedVideoData: List<FeedCellVideoState>,
    private val child: BGComponentModel,
    private val playerHandler: BGPlayerHandler,
    private val themeModel: ThemeModel,
    private val designSystem: IDesignSystemProvider,
    private val analyticsTracker: BGAnalyticsTracker,
    private val fullScreenComponent: BGComponentModel,
    private val exploreFeedTitle: String,
    private val reactionKeys: ReactionKeysModel?,
    private val aspectRatio: Float,
    private val feedKey: String?,
    private val playbackManager: BaseViewPlaybackManager,
    private val context: Context,
) {

    /**
     * BGLazyList calls this for each cell, through a lambda. Every input except the item is
     * fixed when the object is built.
     */
    @Composable
    operator fun invoke(item: FeedCellUIState) {
        // The same item also goes to FeedCell as allMediaItem below. FeedCell's own code gets it
        // as a parameter, and anything composed deeper inside it can read LocalFeedItem without
        // the item being threaded through each call. The provided value is visible only inside
        // this lambda.
        CompositionLocalProvider(LocalFeedItem provides item) {
            // fsOpenIndex.value is read here, during composition, so a change to that State
            // recomposes this cell. A null index yields isFullScreenMode false, and any non-null
            // index yields true, 0 included; for example, null gives false and 0 gives true.
            // currentIndex, by contrast, is the plain Int captured at construction and only
            // changes when a new BGFeedCellContent is built.
            FeedCell(
                sharedTransitionScope = sharedTransitionScope,
                baseViewModel = baseViewModel,
                listType = direction,
                bgLazyState = bgLazyState,
                isDynamicHeight = isDynamicHeight,
                boxWithConstraintsScope = boxWithConstraintsScope,
                feedViewModel = feedViewModel,
                allMediaItem = item,
                currentIndex = fsActiveIndex,
                isFullScreenMode = fsOpenIndex.value != null,
                feedVideoData = feedVideoData,
                child = child,
                playerHandler = playerHandler,
                themeModel = themeModel,
                designSystem = designSystem,
                analyticsTracker = analyticsTracker,
                fullScreenComponent = fullScreenComponent,
                exploreFeedTitle = exploreFeedTitle,
                reactionKeys = reactionKeys,
                aspectRatio = aspectRatio,
                feedKey = feedKey,
                playbackManager = playbackManager,
                ctx = context
            )
        }
    }
}
