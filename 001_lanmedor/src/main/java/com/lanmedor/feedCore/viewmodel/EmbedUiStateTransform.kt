/*
 * Builds a UiState for one embed by merging the view model's embed loading flag, the repository
 * entry for the id and the embed error through UiStateCombiner.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.EmbedModel
import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class EmbedUiStateTransform(private val viewModel: EmbedViewModel) {
    suspend fun transform(collector: FlowCollector<UiState<EmbedModel>>, id: String) {
        // combine emits only after all three sources have emitted once, then again on each later
        // change.
        collector.emitAll(
            combine(
                viewModel.embedIsLoading,
                viewModel.embedDataRepository.findByKey(id),
                viewModel.embedError,
                UiStateCombiner::invoke
            )
        )
    }
}
