/*
 * Disposal result that detaches a lifecycle observer from its owner when the effect leaves
 * composition.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * [BGInstreamAdView]: removes the given lifecycle observer on dispose.
 */
class BGInstreamAdViewDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the observer would keep getting events after the view is gone.
        owner.lifecycle.removeObserver(observer)
    }
}
