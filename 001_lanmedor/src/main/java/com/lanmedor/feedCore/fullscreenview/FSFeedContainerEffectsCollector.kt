package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState

import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.feedCore.baseview.BaseViewHelper
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

import kotlinx.coroutines.flow.FlowCollector

/** Notifies the host and drives pager-settled side effects. */
internal class FSFeedContainerEffectsCollector(
    private val onSettledPageChanged: (Int) -> Unit,
    private val feedViewModel: FeedViewModel,
    private val pagerState: PagerState,
    private val baseViewModel: BaseViewModel<*>,
) : FlowCollector<Int> {
    /**
     * Called once per settled page; the host is notified before share index and player updates.
     */
    override suspend fun emit(page: Int) {
        onSettledPageChanged(page)
        feedViewModel.updateFullscreenShareIndex(page)
        feedViewModel.handleFullscreenAction(BGPlayerAction.OnScrollComplete(page))
        // Request the next page once the user is within five pages of the end.
        if (pagerState.pageCount > 0 && page >= pagerState.pageCount - BaseViewHelper.PAGINATION_CALL_CELL_LIMIT) {
            // Fires on every settle near the end, e.g. with pageCount 20 pages 15 to 19 each call
            // it.
            baseViewModel.loadNextPage()
        }
    }
}
