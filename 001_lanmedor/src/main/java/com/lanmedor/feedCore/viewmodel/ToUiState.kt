/*
 * Packs a loading flag, string list and error text into one UiState.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState

suspend fun toUiState(isLoading: Boolean, data: List<String>, error: String): UiState<List<String>> =
    UiState(isLoading = isLoading, data = data, error = error)
