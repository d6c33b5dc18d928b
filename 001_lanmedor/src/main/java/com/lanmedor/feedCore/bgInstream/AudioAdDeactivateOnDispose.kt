/*
 * Compose dispose handler that calls deactivate(true) on the audio-ad view model when the effect
 * leaves composition.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

internal class AudioAdDeactivateOnDispose(
    private val viewModel: BGInstreamAudioAdViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.deactivate(true)
    }
}
