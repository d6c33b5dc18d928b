package com.lanmedor.feedCore.bgInstream

/**
 * Control-bar state snapshot handed to the ad control bar, bundled as a value
 * object instead of four loose flags.
 */
internal class BGInstreamAdControlBarState(
    val isMuted: Boolean,
    val isPlaying: Boolean,
    val isCollapsed: Boolean = false,
    val isFullscreen: Boolean = false,
)
