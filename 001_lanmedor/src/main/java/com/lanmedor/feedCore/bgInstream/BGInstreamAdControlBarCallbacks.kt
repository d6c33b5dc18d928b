package com.lanmedor.feedCore.bgInstream

/**
 * Callbacks for the ad control bar.
 *
 * [onToggleCollapse] defaults to null so a bar without a collapse toggle can be
 * constructed with three arguments.
 */
internal class BGInstreamAdControlBarCallbacks(
    val onToggleMute: () -> Unit,
    val onTogglePlayPause: () -> Unit,
    val onFullScreen: () -> Unit,
    val onToggleCollapse: (() -> Unit)? = null,
)
