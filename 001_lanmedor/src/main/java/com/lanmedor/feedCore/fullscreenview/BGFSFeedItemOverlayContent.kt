/*
 * Wraps the full-screen feed item overlay in a class whose constructor captures the item's state,
 * callbacks and linkout settings, so the composable can later be invoked with only the measured
 * BoxWithConstraintsScope. Invoking it publishes the container height as a composition local, then
 * renders BGFSFeedItemOverlayInner with every captured value forwarded unchanged plus the scope.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState

import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetStateManager
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.LinkoutsModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.widgets.bgLinkout.LinkoutResponsiveConfig
import com.lanmedor.feedCore.widgets.FSPLinkoutOverlayState
import com.lanmedor.feedCore.widgets.LocalFSPOverlayContainerHeight

/**
 * isVideoDescriptionExpanded is passed as a MutableState, so the inner overlay can write to it and
 * the owner of that state sees the change.
 */
class BGFSFeedItemOverlayContent(
    private val fullScreenView: BGComponentModel,
    private val feedCellUiState: FeedCellUIState,
    private val feedCellVideoState: FeedCellVideoState,
    private val reactionKeys: ReactionKeysModel?,
    private val onEngagementAction: (EngagementAction) -> Unit,
    private val onVideoControlAction: (action: VideoControlAction) -> Unit,
    private val onProfileClick: () -> Unit,
    private val showCollapseIcon: Boolean,
    private val isVideoDescriptionExpanded: MutableState<Boolean>,
    private val iFeedProvider: IFeedProvider?,
    private val overlayState: FSPLinkoutOverlayState,
    private val sheetState: BGDraggableSheetStateManager,
    private val config: LinkoutResponsiveConfig,
    private val linkOuts: List<LinkoutsModel>,
    private val hasLinkoutSlot: Boolean,
) {
    /**
     * Needs a BoxWithConstraintsScope, so it has to be called from inside a BoxWithConstraints
     * content lambda; the operator form lets callers write overlay(this).
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Publishes the measured box's maxHeight through LocalFSPOverlayContainerHeight, so
        // descendants size against this container rather than the screen. With unbounded incoming
        // height this is Dp.Infinity.
        CompositionLocalProvider(LocalFSPOverlayContainerHeight provides boxWithConstraintsScope.maxHeight) {
            // The scope is passed on here as well as reduced to maxHeight above, so this call and
            // any descendants reading the local see the same height.
            BGFSFeedItemOverlayInner(
                fullScreenView = fullScreenView,
                feedCellUiState = feedCellUiState,
                feedCellVideoState = feedCellVideoState,
                reactionKeys = reactionKeys,
                onEngagementAction = onEngagementAction,
                onVideoControlAction = onVideoControlAction,
                onProfileClick = onProfileClick,
                showCollapseIcon = showCollapseIcon,
                isVideoDescriptionExpanded = isVideoDescriptionExpanded,
                iFeedProvider = iFeedProvider,
                boxWithConstraintsScope = boxWithConstraintsScope,
                overlayState = overlayState,
                sheetState = sheetState,
                config = config,
                linkOuts = linkOuts,
                hasLinkoutSlot = hasLinkoutSlot
            )

        }

    }
}
