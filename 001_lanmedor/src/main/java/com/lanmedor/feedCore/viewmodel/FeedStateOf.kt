/*
 * Wraps loading flag, id list and optional error into a UiState.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState

private fun feedStateOf(
    isLoading: Boolean,
    data: List<String>,
    error: String?,
): UiState<List<String>> = UiState(isLoading, data, error)
