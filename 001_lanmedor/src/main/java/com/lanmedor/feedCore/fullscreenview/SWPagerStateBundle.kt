/*
 * Groups five pager states: one menu pager, plus a content pager and an edge-overlay pager for
 * each side.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState

data class SWPagerStateBundle(
    val menuPagerState: PagerState,
    val rightContentPagerState: PagerState,
    val rightOverlayPagerState: EdgeOverlayPagerState,
    val leftContentPagerState: PagerState,
    val leftOverlayPagerState: EdgeOverlayPagerState,
)
