/*
 * Serves as a Compose DisposableEffect cleanup that, when the effect leaves composition, sets
 * FSP_VISIBILITY_STATE as the sole active control visibility state.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.DisposableEffectResult
import com.lanmedor.core.components.bgVisibilityState.ControlVisibilityController

class ControlVisibilityDisposable(
    private val controlVisibilityController: ControlVisibilityController?
) : DisposableEffectResult {
    override fun dispose() {
        // With a null controller, disposal does nothing.
        controlVisibilityController?.setActiveControlVisibilityStates(listOf(FSP_VISIBILITY_STATE))
    }
}
