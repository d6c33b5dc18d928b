/*
 * Compose dispose handler that releases the player with the given id only when the shouldRelease
 * predicate returns true.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

import com.lanmedor.core.player.BGPlayerHandler

internal class SponsoredPlayerReleaseOnDispose(
    private val playerHandler: BGPlayerHandler,
    private val playerId: String,
    private val shouldRelease: State<() -> Boolean>,
) : DisposableEffectResult {

    override fun dispose() {
        // Reading the State value when dispose runs uses the newest lambda, not the one present at
        // construction.
        if (shouldRelease.value.invoke()) {
            playerHandler.release(playerId)
        }
    }
}
