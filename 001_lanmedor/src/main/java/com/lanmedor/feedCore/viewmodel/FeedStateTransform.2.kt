package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState

/*
 * Combines loading flag, data and error into a UiState
 */
internal class FeedStateTransform {
    suspend operator fun invoke(
        isLoading: Boolean,
        data: List<String>?,
        error: String?,
    ): UiState<List<String>> {
        // Copies the three values unchanged and does not check that loading, data and error agree.
        return UiState(
            isLoading = isLoading,
            data = data,
            error = error
        )
    }
}
