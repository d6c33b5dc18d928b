package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

// Temporary placeholders for the in-stream ad full-screen views (another issue); they draw
// nothing. This file goes when those views are merged.

@Composable
fun BGFSVideoContentAdItemView(
    baseViewModel: BaseViewModel<*>,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    feedViewModel: FeedViewModel,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    onExitFullscreen: () -> Unit = {},
) {
}

@Composable
fun BGFSSponsoredItemView(
    baseViewModel: BaseViewModel<*>,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    feedViewModel: FeedViewModel,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    onExitFullscreen: () -> Unit = {},
) {
}

@Composable
fun BGFSAudioAdItemView(binding: FSAudioAdBinding, onBack: () -> Unit) {
}
