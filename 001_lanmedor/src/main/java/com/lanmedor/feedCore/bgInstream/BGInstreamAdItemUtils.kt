package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.FeedItem

private const val MILLIS_PER_SECOND = 1000L

/** The core module's drawable id for [name], as the feed's buttons look it up. */
internal fun coreDrawable(name: BGDrawables): Int? =
    DrawableRegistry.getDrawable(name, DrawableProviderModules.CORE_MODULE)

/** The ad's video length in ms (the item's video duration is in seconds); null when unknown. */
internal fun adDurationMs(feedItem: FeedItem): Long? =
    feedItem.video?.duration?.takeIf { it > 0 }?.times(MILLIS_PER_SECOND)

/** Media session of a sponsored item: one per item, so its quartile marks fire once per play-through. */
internal fun mediaSessionKey(feedItem: FeedItem): String = "sponsored/${feedItem.id}"
