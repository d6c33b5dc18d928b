package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the feed item of one cell into its UI state.
 *
 * Each emitted [FeedItem] becomes a [FeedCellUIState] carrying the
 * cell's player id and index; a missing item is replaced by an empty one.
 */
internal class FeedDataMapFlow(
    private val source: Flow<FeedItem?>,
    private val model: PlacementViewModel,
    private val id: String,
    private val index: Int
) : Flow<FeedCellUIState> {

    override suspend fun collect(collector: FlowCollector<FeedCellUIState>) {
        // The player id is looked up again on every emission, so each state carries the id current
        // at that moment.
        source.collect { feed ->
            val playerId = model.getPlayerId(id)
            // A null item still produces a state, using a default FeedItem.
            val item = feed ?: FeedItem()
            collector.emit(
                FeedCellUIState(playerId,index,item)
            )
        }
    }
}
