/*
 * Compose dispose handler that removes the view model from the session registry under the reel's
 * player id.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

internal class AudioAdUnregisterOnDispose(
    private val registry: BGInstreamAudioSessionRegistry,
    private val reel: BGInstreamReelContext,
    private val viewModel: BGInstreamAudioAdViewModel,
) : DisposableEffectResult {

    /**
     * The player id is read from reel.feedItemState when dispose runs, not when this object was
     * built.
     */
    override fun dispose() {
        registry.unregister(reel.feedItemState.playerId, viewModel)
    }
}
