/*
 * Bundles what one feed cell needs to draw: its provider, UI and video states, component model,
 * renderer and reaction keys.
 */
package com.lanmedor.feedCore.feed

import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer

/**
 * As a data class it compares by value, so params with equal fields are equal.
 */
data class BGFeedItemViewParams(
    val feedProvider: IFeedProvider?,
    val feedCellUiState: FeedCellUIState,
    val feedCellVideoState: FeedCellVideoState,
    val model: BGComponentModel?,
    val renderer: BGFeedUIRenderer,
    val reactionKeys: ReactionKeysModel?
)
