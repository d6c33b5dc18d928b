package com.lanmedor.feedCore.fullscreenview

/**
 * Full screen view tuning values.
 */
internal object FSViewConstants {
    /** Alpha endpoints. */
    const val MIN_ALPHA = 0.5f
    /**
     * Fully opaque upper endpoint; MIN_ALPHA 0.5 is the lower one.
     */
    const val MAX_ALPHA = 1f
    /** Distance over which the scrim fades. */
    const val SCRIM_FADE_DISTANCE = 600f
    /** Dismiss threshold. */
    const val DISMISS_THRESHOLD = 300f
    /** Pages composed beyond the viewport. */
    const val BEYOND_VIEWPORT_COUNT = 1
}
