/*
 * Builds a UiState from a loading flag, data and error, and can be called like a function.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.EmbedModel
import com.lanmedor.core.states.UiState

internal object UiStateCombiner {
    operator fun invoke(isLoading: Boolean,
                        data: EmbedModel?,
                        error: String?): UiState<EmbedModel> {
        // All three arguments pass through unchanged; none is derived from the others.
        return UiState(isLoading, data, error)
    }
}
