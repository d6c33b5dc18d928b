/*
 * Builds a section UiState from the loading flag, the nullable model and the error, passed by
 * name.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.SectionModel
import com.lanmedor.core.states.UiState

internal fun uiState(isLoading: Boolean, data: SectionModel?, error: String?): UiState<SectionModel> =
    UiState(
        isLoading = isLoading,
        data = data,
        error = error,
    )
