package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import com.lanmedor.core.states.UiState

/**
 * Suspend combiner that maps placement screen fields into a UiState payload.
 */
internal class PlacementUiStateCombiner {
    /**
     * Parameter order must match the combine call: loading, data, then error.
     */
    suspend operator fun invoke(
        isLoading: Boolean,
        data: PlacementModel?,
        error: String?
    ): UiState<PlacementModel> = UiState(isLoading, data, error)
}
