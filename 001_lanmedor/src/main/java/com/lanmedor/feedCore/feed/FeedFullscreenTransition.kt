package com.lanmedor.feedCore.feed

import android.graphics.Rect
import android.view.View

/**
 * Timings and shape constants for the feed fullscreen shared-element transition.
 */
object FeedFullscreenTransition {
    /** Duration of the collapse animation. */
    const val COLLAPSE_DURATION_MS = 300L

    /** Delay before the collapse layout change starts. */
    const val COLLAPSE_LAYOUT_DELAY_MS = 100L

    /** Fallback wait for the enter transition. */
    const val ENTER_TRANSITION_FALLBACK_MS = 300L

    /** Corner radius of the card clip, in dp. */
    const val CARD_CORNER_DP: Float = 12f
}

/**
 * [View] screen bounds; null if not shown or zero-sized.
 */
fun View.captureScreenBoundsIfVisible(): Rect? {
    // Hidden or zero-sized views give null, so callers never get an empty rect.
    if (!isShown || width <= 0 || height <= 0) return null
    val loc = IntArray(2)
    getLocationOnScreen(loc)
    // Right and bottom are exclusive: a 100x50 view at (10, 20) gives Rect(10, 20, 110, 70).
    return Rect(loc[0], loc[1], loc[0] + width, loc[1] + height)
}
