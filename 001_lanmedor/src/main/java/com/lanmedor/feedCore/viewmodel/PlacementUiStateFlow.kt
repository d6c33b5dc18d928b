/*
 * Feeds a caller's collector with UiState values for one placement id, merging the placement
 * loading, stored data and error flows through PlacementUiStateCombiner.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import com.lanmedor.core.states.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Builds the placement screen UI state flow for a single placement id.
 */
internal class PlacementUiStateFlow(private val model: PlacementViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<UiState<PlacementModel>>,
        id: String
    ) {
        // Nothing is emitted until all three sources have a value, and then one state is emitted
        // per change.
        val placementFlow = combine(
            model.placementIsLoading,
            model.placementDataRepository.findByKey(id),
            model.placementError,
            PlacementUiStateCombiner()::invoke
        )
        collector.emitAll(placementFlow)
    }
}
