package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/*
  * Flow to convert FeedItem to FeedCellUIState
  */
class FeedDataMappedFlow(private val flow: Flow<FeedItem?>, private val viewModel: SWFeedPageViewModel, private val id: String, private val index: Int) : Flow<FeedCellUIState> {
    override suspend fun collect(collector: FlowCollector<FeedCellUIState>) {
        flow.map {
            // The player id is looked up again on every emission. A null item becomes a default
            // FeedItem, so the cell still emits.
            FeedCellUIState(viewModel.getPlayerId(this.id), this.index, it ?: FeedItem())
        }.collect(collector)
    }
}
