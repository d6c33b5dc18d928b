/*
 * On disposal, clears the fullscreen share index and then ends the fullscreen playback handoff on
 * the feed view model.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.feedCore.viewmodel.FeedViewModel

class BGFSTransitionContainerDisposable(
    private val feedViewModel: FeedViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        feedViewModel.clearFullscreenShareIndex()
        feedViewModel.endFullscreenPlaybackHandoff()
    }
}
