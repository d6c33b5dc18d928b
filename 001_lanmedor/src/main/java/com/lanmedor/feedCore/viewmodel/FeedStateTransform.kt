/*
 * Merges the feed loading flag, the stored feed id list and the feed error into a UiState,
 * emitting once all three have a value and on each later change.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class FeedStateTransform(private val viewModel: EmbedViewModel) {
    suspend fun transform(collector: FlowCollector<UiState<List<String>>>, id: String) {
        collector.emitAll(
            combine(
                viewModel.feedIsLoading,
                viewModel.feedListRepository.findByKey(id),
                viewModel.feedError,
                FeedStateCombiner()::invoke
            )
        )
    }
}
