// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Flow that combines the source flows and passes each combined snapshot through
 * FeedDataCombineTransform.
 */
class FeedDataCombinedFlow(
    private val flowArray: Array<Flow<FeedItem?>>,
    private val sectionPaginatedIds: Set<String>,
    private val secId: String,
    private val viewModel: SectionFeedPageViewModel,
) : Flow<List<FeedCellUIState>> {
    /**
     * Every collect starts a fresh combine over the same source flows, with new factory and
     * transform instances.
     */
    override suspend fun collect(collector: FlowCollector<List<FeedCellUIState>>) {
        // The factory sizes its array to flowArray, giving one slot per combined flow.
        collector.combineInternal(
            flowArray,
            FeedDataArrayFactory(flowArray),
            FeedDataCombineTransform(sectionPaginatedIds, secId, viewModel),
        )
    }
}
