package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.ads.instream.model.BGInstreamReelType
import com.lanmedor.core.ads.instream.model.adSource
import com.lanmedor.core.ads.instream.model.isVideoContentAd
import com.lanmedor.core.ads.instream.model.getReelType
import com.lanmedor.core.model.BGInstreamAdEvent
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState

/** Single source of truth for an ad feed item's `eventType` analytics label.
 * Audio ([BGInstreamReelType.ADS]) → "audio"; a video loop ad → "video"; any other loop
 * ad → "sponsored"; otherwise "unknown".
 */
internal fun FeedItem.eventTypeLabel(): String = when (getReelType()) {
    BGInstreamReelType.ADS  -> "audio"
    BGInstreamReelType.LOOP -> if (isVideoContentAd) "video" else "sponsored"
    BGInstreamReelType.UNKNOWN -> "unknown"
}

/**
 * Only audio ads carry an ad source; loop and unknown items always yield null.
 */
internal fun FeedItem.adSourceOrNull(): String? =
    if (getReelType() == BGInstreamReelType.ADS) adSource else null

internal inline fun emitReelEvent(
    onEvent: (BGInstreamAdEvent) -> Unit,
    feedData: List<FeedCellUIState>,
    page: Int,
    crossinline build: (page: Int, total: Int, label: String) -> BGInstreamAdEvent
) {
    // An out-of-range page emits nothing instead of throwing.
    val item = feedData.getOrNull(page) ?: return
    // Page is converted from 0-based to 1-based: page 0 of 5 items builds with (1, 5, label).
    onEvent(build(page + 1, feedData.size, item.feedItem.eventTypeLabel()))
}
