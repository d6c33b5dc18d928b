/*
 * Compose dispose handler that unregisters the view model from the session registry, keyed by the
 * reel's player id.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

internal class VideoContentAdUnregisterOnDispose(
    private val registry: BGInstreamAudioSessionRegistry,
    private val reel: BGInstreamReelContext,
    private val viewModel: BGInstreamAudioAdViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        // The player id comes from reel.feedItemState at dispose time, so it reflects that state's
        // current value.
        registry.unregister(reel.feedItemState.playerId, viewModel)
    }
}
