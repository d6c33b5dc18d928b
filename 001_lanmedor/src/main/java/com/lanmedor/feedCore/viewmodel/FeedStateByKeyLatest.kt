/*
 * Streams a loading, data and error state for a key's id list into the collector.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun SectionFeedPageViewModel.emitFeedStateByKey(
    collector: FlowCollector<UiState<List<String>>>,
    key: String,
) {
    val flow: Flow<UiState<List<String>>> = if (key.isEmpty()) {
        // An empty key sends one default UiState and never queries the repository.
        flowOf(UiState())
    } else {
        // Emits a fresh state whenever the loading flag, the ids or the error changes, once each
        // has emitted.
        combine(feedIsLoading, feedListRepository.findByKey(key), feedError) { isLoading, data, error ->
            UiState(isLoading, data, error)
        }
    }
    collector.emitAll(flow)
}
