/*
 * Renders one fullscreen feed item as a full-screen component renderer followed by a docked
 * linkout. All inputs arrive through the constructor, and the composable invoke operator draws
 * them, so callers build an instance and then call it inside a composition. The
 * description-expanded flag is shared: the renderer's FSPRenderState and the provider's
 * FSPOverlayState both read the same MutableState and write to it through their own remembered
 * setters, so a change from either side reaches both. The linkout gets params only when a linkout
 * list exists and a slot is available.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetStateManager
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.feed.FSPOverlayState
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.LinkoutsModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.core.widgets.bgLinkout.BGLinkOutParams
import com.lanmedor.core.widgets.bgLinkout.LinkoutResponsiveConfig
import com.lanmedor.feedCore.widgets.FSPComponentRenderer
import com.lanmedor.feedCore.widgets.FSPDockedLinkout
import com.lanmedor.feedCore.widgets.FSPHideWhileScrubbing
import com.lanmedor.feedCore.widgets.FSPLinkoutOverlayState
import com.lanmedor.feedCore.widgets.FSPRenderState

/** Fullscreen content for a single feed item: full-screen component renderer + docked linkout. */
internal class BGFSFeedItemViewContent(
    private val fullScreenView: BGComponentModel,
    private val feedCellUiState: FeedCellUIState,
    private val feedCellVideoState: FeedCellVideoState,
    private val reactionKeys: ReactionKeysModel,
    private val onEngagementAction: (EngagementAction) -> Unit,
    private val onVideoControlAction: (VideoControlAction) -> Unit,
    private val onProfileClick: () -> Unit,
    private val showCollapseIcon: Boolean,
    private val isVideoDescriptionExpandedState: MutableState<Boolean>,
    private val iFeedProvider: IFeedProvider?,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val overlayState: FSPLinkoutOverlayState,
    private val sheetState: BGDraggableSheetStateManager,
    private val config: LinkoutResponsiveConfig,
    private val linkOuts: List<LinkoutsModel>?,
    private val hasLinkoutSlot: Boolean,
) {
    /**
     * As an operator, an instance is called like a function, for example content(). It must run
     * inside a composition because it calls remember.
     */
    @Composable
    operator fun invoke() {
        // Reading isVideoDescriptionExpandedState.value here subscribes this composable to the
        // flag, so a toggle recomposes it with the new value. The remembered setter keeps the same
        // lambda across recompositions instead of creating a new one each pass. When iFeedProvider
        // is null, the feed-cell slot emits nothing and only the component renders.
        FSPComponentRenderer(
            modifier = Modifier.fillMaxSize(),
            component = fullScreenView,
            state = FSPRenderState(
                item = feedCellUiState,
                itemVideo = feedCellVideoState,
                reactionKeys = reactionKeys,
                onAction = onEngagementAction,
                onVideoControlAction = onVideoControlAction,
                onProfileClick = onProfileClick,
                isDescriptionExpanded = isVideoDescriptionExpandedState.value,
                onDescriptionExpandedChange = remember {
                    { expanded -> isVideoDescriptionExpandedState.value = expanded }
                },
                showCollapseIcon = showCollapseIcon,
            ),
            feedCellSlotContent = {
                iFeedProvider?.GetFSPOverlayContainer(
                    modifier = Modifier.fillMaxSize(),
                    state = FSPOverlayState(
                        feedCellUIState = feedCellUiState,
                        feedCellVideoState = feedCellVideoState,
                        reactionKeys = reactionKeys,
                        onEngagementAction = onEngagementAction,
                        onVideoControlAction = onVideoControlAction,
                        onProfileClick = onProfileClick,
                        isVideoDescriptionExpanded = isVideoDescriptionExpandedState.value,
                        setVideoDescriptionExpanded = remember {
                            { expanded -> isVideoDescriptionExpandedState.value = expanded }
                        },
                        showCollapseIcon = showCollapseIcon,
                    ),
                )
            },
        )

        // The docked linkout is emitted after the renderer and is wrapped in
        // FSPHideWhileScrubbing.
        FSPHideWhileScrubbing {
            // The outer box scope, overlay state, sheet state and responsive config pass through
            // unchanged. Only params depends on this item.
            FSPDockedLinkout(
                boxScope = boxWithConstraintsScope,
                state = overlayState,
                sheetState = sheetState,
                config = config,
                params = if (linkOuts != null && hasLinkoutSlot) {
                    // contentVideo(feedCellUiState) is looked up separately for each field. When
                    // it returns null, openInApp falls back to false and shareUuid becomes null.
                    BGLinkOutParams(
                        linkOuts = linkOuts,
                        openInApp = contentVideo(feedCellUiState)?.linkoutsInAppBrowser ?: false,
                        linkOutPostId = contentVideo(feedCellUiState)?.linkoutsId.toString(),
                        shareUuid = contentVideo(feedCellUiState)?.uuid,
                    )
                } else {
                    // Params are null when linkOuts is null or hasLinkoutSlot is false. An empty
                    // linkOuts list with hasLinkoutSlot true is non-null, so it still builds
                    // BGLinkOutParams.
                    null
                },
            )
        }
    }
}
