package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/*
 * Combined flow of all Flow<FeedCellUIState>
 */
class FeedDataCombinedFlow(private val flowArray: Array<Flow<FeedCellUIState>>) : Flow<List<FeedCellUIState>> {
    override suspend fun collect(collector: FlowCollector<List<FeedCellUIState>>) {
        // Emits nothing until every flow has emitted once. List positions follow flowArray order,
        // and any new emission re-emits the whole list.
        combine(*flowArray) { array ->
            array.toList()
        }.collect(collector)
    }
}
