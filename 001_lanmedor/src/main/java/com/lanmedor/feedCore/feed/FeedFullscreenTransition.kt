package com.lanmedor.feedCore.feed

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
