package com.lanmedor.feedCore.bgInstream

/** UI callbacks a loop-ad cell needs (ad-VM lifecycle + collapse/fullscreen). */
internal class BGInstreamReelCallbacks(
    val onAdComplete: () -> Unit,
    val onStarted: () -> Unit,
    val onNoFill: () -> Unit,
    val onToggleCollapse: () -> Unit,
    val onFullScreen: () -> Unit,
)
