package com.lanmedor.feedCore.fullscreenview

/**
 * Side an overlay attaches to, named Start and End rather than left and right.
 */
internal enum class OverlayEdge {
    Start,
    End
}
