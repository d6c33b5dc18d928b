/*
 * Suspending call that animates the pager to a fixed page and returns when the animation ends.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState

class BGFSSectionedFeedPagerScroll(
    private val pagerState: PagerState,
    private val page: Int,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
