/*
 * Merges an array of per-cell flows into one flow of the whole cell list, and emits a new list
 * whenever any cell flow emits.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FeedDataCombinedFlow(private val flows: Array<Flow<FeedCellUIState>>) : Flow<List<FeedCellUIState>> {
    override suspend fun collect(collector: FlowCollector<List<FeedCellUIState>>) {
        // combine emits only after every flow has emitted once, and the list keeps the array
        // order.
        combine(*flows) { it.toList() }
            .collect(collector)
    }
}
