/*
 * Disposal result for effects that have nothing to clean up.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult

/**
 * No-op [DisposableEffectResult].
 */
class BGInstreamAdViewEmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
