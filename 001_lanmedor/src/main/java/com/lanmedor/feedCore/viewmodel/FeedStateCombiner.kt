package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState

/**
 * Builds the feed [UiState] from the loading flag, the loaded data
 * and the error message.
 */
internal fun combineFeedState(activeRequests: Boolean, feed: List<String>, loadError: String?): UiState<List<String>> {
    // Values pass through unchanged; a null loadError stays null.
    return UiState(activeRequests,feed,loadError)
}

/*
 * Combines loading flag, data and error into a UiState
 */
internal class FeedStateCombiner {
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
