package com.lanmedor.feedCore.baseview

import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.feedCore.viewmodel.FeedViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests a scroll when the focused item is no longer in the viewport
 * and the feed still has a most visible card.
 */
internal class BaseViewEffectsViewportCollector(private val feedViewModel: FeedViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False means the focused item is out of the viewport. Only that case goes on to request a
        // scroll.
        if (value) return
        // The scroll is skipped when no card is currently most visible.
        if (feedViewModel.mostVisibleCardIndex() != null) { feedViewModel.handleAction(BGPlayerAction.Scroll()) }
    }
}
