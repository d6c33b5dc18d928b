package com.lanmedor.feedCore.fullscreenview

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Bundles the cell UI state, video state and view model of an audio ad cell,
 * together with whether the cell is focused.
 */
data class FSAudioAdBinding(
    val feedCellUiState: FeedCellUIState,
    val feedCellVideoState: FeedCellVideoState,
    val feedViewModel: FeedViewModel,
    val isFocused: Boolean,
)
