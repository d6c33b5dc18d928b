package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.pager.PagerState
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors [BGInstreamAdView] fullscreen follow-scroll collector.
 */
internal class BGInstreamFullscreenFollowCollector(
    private val feedViewModel: FeedViewModel,
    private val pagerState: PagerState
) : FlowCollector<Int> {
    /**
     * Scrolls the pager to each emitted index, but only while fullscreen is open.
     */
    override suspend fun emit(value: Int) {
        if (!feedViewModel.isFullscreenOpen) return
        // Out-of-range indexes are dropped: with pageCount 5, values -1 and 5 are both ignored.
        if (value < 0 || value >= pagerState.pageCount) return
        // Skips a scroll when the pager has already settled on that page.
        if (value == pagerState.settledPage) return
        pagerState.scrollToPage(value)
    }
}
