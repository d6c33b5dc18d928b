package com.lanmedor.feedCore.bgInstream

import androidx.compose.ui.layout.ContentScale

/**
 * Media of a sponsored item.
 *
 * @property url Ad media URL; null when unavailable.
 * @property thumbnail Ad thumbnail URL; null when unavailable.
 * @property contentScale How the media is scaled.
 */
class SponsoredMediaSource(
    val url: String?,
    val thumbnail: String?,
    val contentScale: ContentScale
)
