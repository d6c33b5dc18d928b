/*
 * Builds the full-screen overlay content object of a feed item from its many inputs and composes
 * it. The object is held in remember, so it is constructed again only when one of the keyed inputs
 * changes, and it is then invoked on every composition.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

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

/**
 * The item's full-screen overlay: [BGFSFeedItemViewContent] built from the overlay inputs. With no
 * reaction keys from the brand the overlay uses empty ones; an empty link-out list counts as none.
 */
@Composable
internal fun BGFSFeedItemOverlayInner(
    fullScreenView: BGComponentModel,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    reactionKeys: ReactionKeysModel?,
    onEngagementAction: (EngagementAction) -> Unit,
    onVideoControlAction: (VideoControlAction) -> Unit,
    onProfileClick: () -> Unit,
    showCollapseIcon: Boolean,
    isVideoDescriptionExpanded: MutableState<Boolean>,
    iFeedProvider: IFeedProvider?,
    boxWithConstraintsScope: BoxWithConstraintsScope,
    overlayState: FSPLinkoutOverlayState,
    sheetState: BGDraggableSheetStateManager,
    config: LinkoutResponsiveConfig,
    linkOuts: List<LinkoutsModel>,
    hasLinkoutSlot: Boolean,
) {
    // The expansion state, constraints scope, overlay state and sheet state are not keys, so
    // content that is already built keeps the instances it was first given until a keyed input
    // changes.
    val content = remember(
        fullScreenView, feedCellUiState, feedCellVideoState, reactionKeys, onEngagementAction,
        onVideoControlAction, onProfileClick, showCollapseIcon, iFeedProvider, config, linkOuts, hasLinkoutSlot,
    ) {
        // For example, with reactionKeys null and linkOuts an empty list, the content gets a
        // default ReactionKeysModel and null link-outs.
        BGFSFeedItemViewContent(
            fullScreenView = fullScreenView,
            feedCellUiState = feedCellUiState,
            feedCellVideoState = feedCellVideoState,
            reactionKeys = reactionKeys ?: ReactionKeysModel(),
            onEngagementAction = onEngagementAction,
            onVideoControlAction = onVideoControlAction,
            onProfileClick = onProfileClick,
            showCollapseIcon = showCollapseIcon,
            isVideoDescriptionExpandedState = isVideoDescriptionExpanded,
            iFeedProvider = iFeedProvider,
            boxWithConstraintsScope = boxWithConstraintsScope,
            overlayState = overlayState,
            sheetState = sheetState,
            config = config,
            linkOuts = linkOuts.takeIf { it.isNotEmpty() },
            hasLinkoutSlot = hasLinkoutSlot,
        )
    }
    // Invoking the content here composes it; across recompositions with equal keys the same
    // instance is reused.
    content()
}
