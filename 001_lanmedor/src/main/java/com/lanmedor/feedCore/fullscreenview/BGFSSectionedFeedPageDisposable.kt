/*
 * Disposal result that sends an OnFullScreenDeactivate player action to the feed view model when
 * its effect leaves composition.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.feedCore.viewmodel.FeedViewModel

class BGFSSectionedFeedPageDisposable(
    private val feedViewModel: FeedViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenDeactivate())
    }

}
