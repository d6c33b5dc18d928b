/*
 * Returns the wall to its start by closing both side overlays and rewinding their content to page
 * 0, then animating the menu to page 0.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun resetAndSelectMenuFirst(pagerState: SWPagerStateBundle) {
    pagerState.leftOverlayPagerState.close()
    pagerState.leftContentPagerState.scrollToPage(0)
    pagerState.rightOverlayPagerState.close()
    pagerState.rightContentPagerState.scrollToPage(0)
    pagerState.menuPagerState.animateScrollToPage(0)
}
