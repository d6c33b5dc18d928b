/*
 * Each emitted page index is stored in the pager interface and then reported as a completed
 * scroll.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.player.BGPlayerAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors the pager-focus collector in [BGInstreamAdView].
 */
internal class BGInstreamPagerFocusCollector(
    private val pagerFeedInterface: BGInstreamPagerFeedInterface,
    private val onPlayerAction: (BGPlayerAction) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // This is set before the action is sent, so the callback runs with currentPage already
        // updated.
        pagerFeedInterface.currentPage = value
        onPlayerAction(BGPlayerAction.OnScrollComplete(value))
    }
}
