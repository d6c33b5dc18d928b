@file:JvmName("FeedFullscreenTransitionKt")

package com.lanmedor.feedCore.feed

import android.graphics.Rect
import android.view.View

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
