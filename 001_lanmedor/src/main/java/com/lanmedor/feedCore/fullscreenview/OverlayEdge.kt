/*
 * Names the two sides, Start and End, where an overlay sits.
 */
package com.lanmedor.feedCore.fullscreenview

enum class OverlayEdge {
    Start,
    End
}
