/*
 * Closes the left overlay and rewinds left content to page 0, leaving the right side and the menu
 * untouched.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun resetLeftContent(pagerState: SWPagerStateBundle) {
    pagerState.leftOverlayPagerState.close()
    pagerState.leftContentPagerState.scrollToPage(0)
}
