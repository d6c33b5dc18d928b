package com.lanmedor.feedCore.widgets

import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

/**
 * UI model and callbacks for rendering a feed cell.
 */
data class FSPRenderState(
    val item: FeedCellUIState,
    val itemVideo: FeedCellVideoState,
    val reactionKeys: ReactionKeysModel?,
    val onAction: (EngagementAction) -> Unit,
    val onVideoControlAction: (VideoControlAction) -> Unit = {},
    val onProfileClick: () -> Unit,
    /**
     * Whether the description is currently expanded.
     */
    val isDescriptionExpanded: Boolean = false,
    /**
     * Toggle expand/collapse for description.
     */
    val onDescriptionExpandedChange: (Boolean) -> Unit = {},
    val showCollapseIcon: Boolean = true
)
