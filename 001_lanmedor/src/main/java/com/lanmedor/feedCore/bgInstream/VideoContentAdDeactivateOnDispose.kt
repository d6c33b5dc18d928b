/*
 * Compose dispose handler that calls deactivate(true) on the ad view model when its effect is
 * disposed.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

internal class VideoContentAdDeactivateOnDispose(
    private val viewModel: BGInstreamAudioAdViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.deactivate(true)
    }
}
