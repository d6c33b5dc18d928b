/*
 * Fills a caller's collector with UiState lists of feed keys for one id, combining the loading,
 * stored feed list and error flows.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Builds the feed list UI state flow for the given id.
 */
internal class PlacementFeedStateFlow(private val model: PlacementViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<UiState<List<String>>>,
        id: String
    ) {
        // combine waits for all three sources to emit, then emits again on each change.
        collector.emitAll(combine(model.feedIsLoading, model.feedListRepository.findByKey(id), model.feedError, FeedStateCombiner()::invoke))
    }
}
