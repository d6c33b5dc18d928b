/*
 * Core SDK stand-in: which visibility states are active, so controls tagged with a state show only
 * while it is.
 */
package com.lanmedor.core.components.bgVisibilityState

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ControlVisibilityController {
    private var activeStates by mutableStateOf(emptyList<String>())

    fun setActiveControlVisibilityStates(states: List<String>) {
        activeStates = states
    }

    fun isControlVisible(state: String): Boolean = state in activeStates
}

val LocalControlVisibilityController = compositionLocalOf<ControlVisibilityController?> { null }
