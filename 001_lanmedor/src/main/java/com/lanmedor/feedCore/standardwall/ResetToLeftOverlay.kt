/*
 * Closes and rewinds the right side, rewinds left content to page 0, then opens the left overlay
 * last.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun resetToLeftOverlay(pagerState: SWPagerStateBundle) {
    pagerState.rightOverlayPagerState.close()
    pagerState.rightContentPagerState.scrollToPage(0)
    pagerState.leftContentPagerState.scrollToPage(0)
    pagerState.leftOverlayPagerState.open()
}
