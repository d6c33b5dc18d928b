/*
 * Resets both sides as resetAndSelectMenuFirst does, then animates the menu to optionIndex clamped
 * into the range of feedOptions.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle

internal suspend fun resetAndSelectMenuOption(
    pagerState: SWPagerStateBundle,
    optionIndex: Int,
    feedOptions: List<SWFeedOptionModel>,
) {
    pagerState.leftOverlayPagerState.close()
    pagerState.leftContentPagerState.scrollToPage(0)
    pagerState.rightOverlayPagerState.close()
    pagerState.rightContentPagerState.scrollToPage(0)
    // With 3 options, 7 becomes 2 and -1 becomes 0; an empty list makes coerceIn throw.
    pagerState.menuPagerState.animateScrollToPage(optionIndex.coerceIn(0, feedOptions.lastIndex))
}
