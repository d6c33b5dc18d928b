/*
 * Shares one ControlVisibilityController with nested content through a composition local, so
 * descendants can check the same visibility state. ProvideFSPVisibilityScope creates that
 * controller with FSP_VISIBILITY_STATE active, the IfAbsent variant creates one only when none is
 * provided, and FSPHideWhileScrubbing renders its content based on the controller it finds.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.lanmedor.core.components.bgVisibilityState.ControlVisibilityController
import com.lanmedor.core.components.bgVisibilityState.LocalControlVisibilityController

/**
 * Control visibility state key checked by [FSPHideWhileScrubbing].
 */
const val FSP_VISIBILITY_STATE = "fsp_visibility_state"

@Composable
fun ProvideFSPVisibilityScope(content: @Composable () -> Unit) {
    // remember keeps one controller for this call site, so recomposition does not replace it and
    // its state.
    val controller = remember {
        ControlVisibilityController().apply {
            setActiveControlVisibilityStates(listOf(FSP_VISIBILITY_STATE))
        }
    }
    CompositionLocalProvider(LocalControlVisibilityController provides controller) {
        content()
    }
}

@Composable
fun ProvideFSPVisibilityScopeIfAbsent(content: @Composable () -> Unit) {
    // An outer controller is reused as is, even if it was set up with other active states.
    if (LocalControlVisibilityController.current != null) {
        // Reuse the controller already provided higher up.
        content()
    } else {
        ProvideFSPVisibilityScope(content)
    }
}

@Composable
fun FSPHideWhileScrubbing(content: @Composable () -> Unit) {
    val controller = LocalControlVisibilityController.current
    // With no controller provided, the content is shown.
    if (controller == null || controller.isControlVisible(FSP_VISIBILITY_STATE)) {
        content()
    }
}
