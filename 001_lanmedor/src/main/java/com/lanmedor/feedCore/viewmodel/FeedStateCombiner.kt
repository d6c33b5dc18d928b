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
