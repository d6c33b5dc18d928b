package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.ads.instream.model.BGInstreamAudioCreative

import kotlinx.coroutines.CoroutineScope

// Waterfall step for a filled creative: publish it as playing, report the render, then start playback.
internal class WaterfallPlaybackCoroutine(
    private val viewModel: BGInstreamAudioAdViewModel,
    private val creative: BGInstreamAudioCreative,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Playing is published before the render report and playback, so observers already see the
        // creative when audio begins.
        viewModel._state.value = BGInstreamAudioAdState.Playing(creative)
        viewModel.reportRenderedIfNeeded(creative)
        viewModel.beginPlayback()
    }
}
