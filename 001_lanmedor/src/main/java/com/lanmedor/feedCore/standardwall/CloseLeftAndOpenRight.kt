/*
 * Closes the left overlay, rewinds left content to page 0, then opens the right overlay, awaiting
 * each step in turn.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun closeLeftAndOpenRight(pagerState: SWPagerStateBundle) {
    pagerState.leftOverlayPagerState.close()
    pagerState.leftContentPagerState.scrollToPage(0)
    pagerState.rightOverlayPagerState.open()
}
