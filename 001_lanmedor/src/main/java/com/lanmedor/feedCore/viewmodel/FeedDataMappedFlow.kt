/*
 * Turns a stream of possibly null FeedItem values into FeedCellUIState for one feed cell, each
 * tagged with a player id from the view model and a fixed index; one class serves EmbedViewModel
 * and the other serves SWFeedPageViewModel.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class FeedDataMappedFlow(private val flow: Flow<FeedItem?>, private val viewModel: EmbedViewModel, private val id: String, private val index: Int) : Flow<FeedCellUIState> {
    override suspend fun collect(collector: FlowCollector<FeedCellUIState>) {
        flow.map {
            // The player id is looked up again on each emission, so it follows the view model's
            // current mapping for this id.
            val playerId = viewModel.getPlayerId(id)
            // A null item becomes a default FeedItem, so a cell never holds null data.
            FeedCellUIState(playerId, index, it ?: FeedItem())
        }.collect(collector)
    }
}

/*
  * Flow to convert FeedItem to FeedCellUIState
  */
class SWFeedDataMappedFlow(private val flow: Flow<FeedItem?>, private val viewModel: SWFeedPageViewModel, private val id: String, private val index: Int) : Flow<FeedCellUIState> {
    override suspend fun collect(collector: FlowCollector<FeedCellUIState>) {
        flow.map {
            FeedCellUIState(viewModel.getPlayerId(this.id), this.index, it ?: FeedItem())
        }.collect(collector)
    }
}
