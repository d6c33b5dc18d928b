package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.MutableState

import com.lanmedor.core.enums.PlayerState

/**
 * Bundles the shared-`MutableState` handles a pooled ad player needs to
 * render against (playerId / expanded-state / playerState / expanded).
 * Defaults to no player state, not expanded, and releasing on dispose.
 */
class BGInstreamPooledPlayerBinding(
    val playerId: String,
    val expandedState: MutableState<Boolean>,
    val playerState: MutableState<PlayerState>? = null,
    val expanded: Boolean = false,
    val releaseOnDispose: () -> Boolean = { true },
)
