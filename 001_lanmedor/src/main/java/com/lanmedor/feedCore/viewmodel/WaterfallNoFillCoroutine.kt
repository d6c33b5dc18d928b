package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.CoroutineScope

// Waterfall step when no creative was found.
internal class WaterfallNoFillCoroutine(
    private val viewModel: BGInstreamAudioAdViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Delegates entirely to the view model; the scope is not used.
        viewModel.handleNoFill()
    }
}
