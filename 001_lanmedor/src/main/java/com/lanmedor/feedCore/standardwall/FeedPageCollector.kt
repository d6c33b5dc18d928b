/*
 * Acts as a FlowCollector of page indices: every emitted index is passed, with the number of feed
 * options, to the view model's onFeedPageCurrent.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class FeedPageCollector(
    private val standardWallViewModel: StandardWallViewModel,
    private val feedOptions: List<SWFeedOptionModel>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        standardWallViewModel.onFeedPageCurrent(value, feedOptions.size)
    }
}
