/*
 * No-argument callback that calls toggleMute on the view model each time it is invoked.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

internal class BGInstreamAudioAdMuteToggle(
    private val viewModel: BGInstreamAudioAdViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleMute()
    }
}
