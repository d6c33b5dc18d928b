package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

/** Reel-level inputs needed to render a loop-ad feed page. */
internal class BGInstreamReelContext(
    val feedItemState: FeedCellUIState,
    val feedCellVideoState: FeedCellVideoState,
    val format: BGInstreamAdFormat,
    val globalId: String,
    val uniqueId: String,
    val adSource: String?,
    val tagId: String?,
)
