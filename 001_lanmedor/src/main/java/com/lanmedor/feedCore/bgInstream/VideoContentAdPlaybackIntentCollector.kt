/*
 * Flow collector that passes every emitted Boolean straight to the view model's onPlaybackIntent,
 * adding no filtering or buffering of its own.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class VideoContentAdPlaybackIntentCollector(
    private val viewModel: BGInstreamAudioAdViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.onPlaybackIntent(value)
    }
}
