/*
 * Feeds a caller's collector with lists of feed cell UI states for a list of reel ids, building
 * one mapped flow per id from the feed data repository and combining them.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Aggregates multiple per-id feed data flows into a single reactive flow of feed cell UI states.
 */
internal class PlacementFeedDataFlow(private val model: PlacementViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<List<FeedCellUIState>?>,
        reelIds: List<String>
    ) {
        // With no ids, a single empty list is emitted instead of combining zero flows.
        if (reelIds.isEmpty()) {
            collector.emitAll(flowOf(emptyList()))
        } else {
            val feedDataFlows = reelIds.mapIndexed { index, id ->
                FeedDataMapFlow(model.feedDataRepository.findByKey(id), model, id, index)
            }
            collector.emitAll(FeedDataCombineFlow(feedDataFlows.toTypedArray()))
        }
    }
}
