/*
 * Compose dispose handler that tears down an optional ad engine and does nothing when the engine
 * is null.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.core.ads.instream.InstreamAdEngine

internal class ImaAudioEngineTeardown(
    private val player: InstreamAdEngine?,
) : DisposableEffectResult {

    override fun dispose() {
        // All three callbacks are set to null before destroy, so the engine stops holding
        // references to them.
        if (player != null) {
            player.onAdCompleted = null
            player.onAllAdsFailed = null
            player.onAdError = null
            player.destroy()
        }
    }
}
