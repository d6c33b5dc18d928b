package com.lanmedor.feedCore.bgInstream

/**
 * Playback state of one sponsored video item.
 */
internal class SponsoredPlayback(
    val isMuted: Boolean,
    val isPlaying: Boolean,
    val playWhenReady: Boolean,
    /** Tells whether the video should be released when the item is disposed. */
    val releaseVideoOnDispose: () -> Boolean
)
