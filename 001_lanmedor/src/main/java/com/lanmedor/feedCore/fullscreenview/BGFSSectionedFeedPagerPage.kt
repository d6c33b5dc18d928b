/*
 * Renders one page of the sectioned full-screen pager as a SectionedFeedPage for sections[page],
 * marked current only once the pager has settled there.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.SectionModel
import com.lanmedor.core.states.FeedCellUIState

class BGFSSectionedFeedPagerPage(
    private val param: SectionedFeedParam,
    private val sections: List<SectionModel>,
    private val page: Int,
    private val hostFeedData: List<FeedCellUIState>,
    private val pagerState: PagerState,
    private val fullScreenAutoPlayConfig: FullScreenAutoPlayConfig,
) {
    @Composable
    operator fun invoke() {
        // page must index sections or this throws; during a swipe to page 2, isCurrentPage stays
        // false until settledPage becomes 2.
        SectionedFeedPage(
            param = param,
            section = sections[page],
            hostFeedData = hostFeedData,
            isCurrentPage = page == pagerState.settledPage,
            fullScreenAutoPlayConfig = fullScreenAutoPlayConfig
        )
    }
}
