/*
 * Remembers one visibility controller per composition and, on each recomposition, sets its active
 * visibility state from focus: active-player-only when the cell is focused, non-active-player
 * otherwise. The controller then reaches the content through a composition local.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.lanmedor.core.components.bgVisibilityState.ControlVisibilityController
import com.lanmedor.core.components.bgVisibilityState.LocalControlVisibilityController
import com.lanmedor.core.enums.VisibilityStateType

/**
 * Provides top card controls visibility state for focused vs non-focused cards.
 */
@Composable
fun ProvideCardTopControlsVisibility(
    isCellFocused: Boolean,
    content: @Composable () -> Unit,
) {
    val controller = remember { ControlVisibilityController() }
    // This runs on every recomposition, so a focus change reaches the same remembered controller
    // instead of replacing it.
    controller.setActiveControlVisibilityStates(
        if (isCellFocused) {
            listOf(VisibilityStateType.ACTIVE_PLAYER_ONLY.value)
        } else {
            listOf(VisibilityStateType.NON_ACTIVE_PLAYER.value)
        }
    )
    CompositionLocalProvider(
        LocalControlVisibilityController provides controller,
        content = content
    )
}
