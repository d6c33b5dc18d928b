/*
 * Compose dispose handler that releases the bound player through the handler, but only when a
 * supplied predicate agrees.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

import com.lanmedor.core.player.BGPlayerHandler

internal class SponsoredPlayerLayerRelease(
    private val playerHandler: BGPlayerHandler,
    private val binding: BGInstreamPooledPlayerBinding,
    private val releaseOnDispose: State<() -> Boolean>,
) : DisposableEffectResult {

    override fun dispose() {
        // The lambda is read from State when dispose runs, so the latest one decides; if it
        // returns false, release is skipped.
        if (releaseOnDispose.value.invoke()) {
            playerHandler.release(binding.playerId)
        }
    }
}
