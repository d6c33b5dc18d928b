/*
 * Jumps right content to page 0 without touching either overlay or the menu.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun scrollRightContentToStart(pagerState: SWPagerStateBundle) {
    pagerState.rightContentPagerState.scrollToPage(0)
}
