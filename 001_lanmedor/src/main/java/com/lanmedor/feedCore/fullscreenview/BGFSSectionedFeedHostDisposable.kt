package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.DisposableEffectResult

/**
 * Serves effects that must return a result but have no teardown.
 */
class BGFSSectionedFeedHostDisposable() : DisposableEffectResult {
    override fun dispose() {
        // Nothing to release on dispose.
    }

}
