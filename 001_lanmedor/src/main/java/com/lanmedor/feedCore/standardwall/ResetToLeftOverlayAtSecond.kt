/*
 * Works like resetToLeftOverlay, except that left content is placed on page 1 before the left
 * overlay opens.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun resetToLeftOverlayAtSecond(pagerState: SWPagerStateBundle) {
    pagerState.rightOverlayPagerState.close()
    pagerState.rightContentPagerState.scrollToPage(0)
    pagerState.leftContentPagerState.scrollToPage(1)
    pagerState.leftOverlayPagerState.open()
}
