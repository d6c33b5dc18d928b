/*
 * Turns the visible feed data into a BGLazyList. invoke is called with the BoxWithConstraintsScope
 * of the surrounding box, optionally sizes the list from that box's width, and builds a
 * BGLazyListModel over visibleFeedData. For each item, the list's content lambda constructs a
 * BGFeedCellContent from this object's fields plus that scope and calls it with the item. As a
 * result, bgLazyState, direction, aspectRatio and isDynamicHeight are the same objects for the
 * list and for every cell it shows.
 */
package com.lanmedor.feedCore.baseview

import android.content.Context

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.components.bgLazyList.BGLazyList
import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyListModel
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

// Content of the feed's BoxWithConstraints: lays the visible cells out in a BGLazyList.
internal class BGFeedListContent(
    private val isDynamicHeight: Boolean,
    private val spacing: Dp,
    private val noOfColumns: Int,
    private val aspectRatio: Float,
    private val visibleFeedData: List<FeedCellUIState>,
    private val bgLazyState: BGLazyState,
    private val noOfRows: Int,
    private val direction: BGLazyListDirection,
    private val sharedTransitionScope: SharedTransitionScope?,
    private val baseViewModel: BaseViewModel<*>?,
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
    private val feedKey: String?,
    private val playbackManager: BaseViewPlaybackManager,
    private val context: Context,
) {

    /**
     * Must be called from a BoxWithConstraints so that the scope's maxWidth is the measured width.
     * That width is read here only when isDynamicHeight is true; otherwise the scope is just
     * passed on to each cell.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // With dynamic height, the list fills the width and gets an explicit height from
        // BaseViewHelper.dynamicListHeight. That helper is fed the available width, spacing,
        // column count, aspect ratio and number of visible items. The height is not remembered, so
        // it is computed afresh on every composition and follows a new maxWidth or a different
        // visibleFeedData size. Otherwise, the bare Modifier leaves the list to take its size from
        // the parent.
        val modifier = if (isDynamicHeight) Modifier.fillMaxWidth().height(
            BaseViewHelper.dynamicListHeight(
                boxWithConstraintsScope.maxWidth,
                spacing,
                noOfColumns,
                aspectRatio,
                visibleFeedData.size
            )
        ) else Modifier

        // Keys join the item's uuid and its index, so the same uuid at two positions still gets
        // distinct keys as long as the indexes differ; for example, uuid abc at indexes 0 and 5
        // gives abc_0 and abc_5. Every cell reports the single FEED_ITEM_TYPE content type. The
        // horizontal padding reuses spacing, so the outer edges match the gap between cells. Each
        // time the content lambda runs, it builds a fresh BGFeedCellContent and invokes it at once
        // with the item.
        BGLazyList(
            modifier = modifier,
            direction = direction,
            lazyListModel = BGLazyListModel(
                state = bgLazyState,
                dataList = visibleFeedData,
                noOfRows = noOfRows,
                noOfColumns = noOfColumns,
                spacingBetweenCells = spacing,
                padding = PaddingValues(horizontal = spacing),
                key = { "${it.feedItem.uuid}_${it.index}" },
                contentType = { BaseViewHelper.FEED_ITEM_TYPE },
            ),
            content = { item -> BGFeedCellContent(
                sharedTransitionScope = sharedTransitionScope,
                baseViewModel = baseViewModel,
                direction = direction,
                bgLazyState = bgLazyState,
                isDynamicHeight = isDynamicHeight,
                boxWithConstraintsScope = boxWithConstraintsScope,
                feedViewModel = feedViewModel,
                fsActiveIndex = fsActiveIndex,
                fsOpenIndex = fsOpenIndex,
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
                context = context,
            )(item) },
        )
    }
}
