/*
 * Flow collector that forwards each emitted Boolean to the view model's onPlaybackIntent, one call
 * per value, with no filtering or buffering.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class AudioAdPlaybackIntentCollector(
    private val viewModel: BGInstreamAudioAdViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.onPlaybackIntent(value)
    }
}
