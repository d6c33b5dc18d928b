package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Loading flag, id list and error for the [key] page; an empty key yields the default state.
 */
internal fun SWFeedPageViewModel.feedStateFlow(key: String): Flow<UiState<List<String>>> =
    if (key.isEmpty()) {
        flowOf(UiState())
    } else {
        // Emits only once all three flows have emitted, then again on any change.
        combine(
            feedIsLoading,
            feedListRepository.findByKey(key),
            feedError
        ) { isLoading, ids, error -> UiState(isLoading, ids, error) }
    }
