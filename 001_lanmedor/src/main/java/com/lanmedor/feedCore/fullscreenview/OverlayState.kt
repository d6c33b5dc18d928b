/*
 * The two states of an overlay: open or closed.
 */
package com.lanmedor.feedCore.fullscreenview

enum class OverlayState {
    Open,
    Closed
}
