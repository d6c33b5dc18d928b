package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.UiState
import com.lanmedor.feedCore.standardwall.SWFeedOptionModel

/**
 * Assembles the [UiState] of the page from the loading flag, the active option and the error.
 */
internal fun swFeedUiState(
    isLoading: Boolean,
    data: SWFeedOptionModel?,
    error: String?
): UiState<SWFeedOptionModel> =
    UiState<SWFeedOptionModel>(isLoading, data, error)
