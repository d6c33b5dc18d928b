package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Bundles the per-slot inputs for one ad slot.
 */
internal class BGInstreamSlotContext(
    val format: BGInstreamAdFormat,
    val feedData: List<FeedCellUIState>,
    val feedVideoData: List<FeedCellVideoState>,
    val globalId: String,
    val tagId: String,
    val focusWiring: BGInstreamPagerFocusWiring,
    val feedViewModel: FeedViewModel,
)
