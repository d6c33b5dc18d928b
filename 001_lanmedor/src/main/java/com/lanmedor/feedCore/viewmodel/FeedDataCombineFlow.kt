package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Combines the per-cell flows into a single stream.
 *
 * Whenever any cell emits, the latest state of every cell is
 * emitted together as one list.
 */
internal class FeedDataCombineFlow(
    private val flowArray: Array<Flow<FeedCellUIState>>
) : Flow<List<FeedCellUIState>> {

    override suspend fun collect(collector: FlowCollector<List<FeedCellUIState>>) {
        // Nothing is emitted until every cell flow has emitted once; list position i always holds
        // the latest state of flowArray[i].
        combine(*flowArray) {
            it.toList()
        }.collect(collector)
    }
}
