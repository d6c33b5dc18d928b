package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs

/**
 * 0f = item one or more pages away, 1f = item is currently fully selected/centered.
 * Handles forward/backward swipes and mid-swipe cancellations because it follows
 * pagerState.currentPage + pagerState.currentPageOffsetFraction.
 */
internal fun PagerState.pageSelectionProgress(targetPage: Int): Float {
    // Example: currentPage 2, offset 0.25, target 3 gives |1 - 0.25| = 0.75, so progress is 0.25.
    val distanceFromSelected =
        abs((targetPage - currentPage) - currentPageOffsetFraction)
    return (1f - distanceFromSelected).coerceIn(0f, 1f)
}
