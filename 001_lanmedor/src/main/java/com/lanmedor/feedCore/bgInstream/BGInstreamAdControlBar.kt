/*
 * Draws an ad cell's row of 24 dp white icon buttons, spaced 8 dp apart. Each icon and its
 * accessibility label are chosen from the current state, and each tap goes straight to the
 * matching callback. The collapse button appears only when a collapse callback is supplied.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgImage.BGImage
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.enums.BGDrawables

/** Mute, play/pause, collapse and full-screen controls of an ad cell. */
@Composable
internal fun BGInstreamAdControlBar(
    state: BGInstreamAdControlBarState,
    callbacks: BGInstreamAdControlBarCallbacks,
    modifier: Modifier = Modifier,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        AdControl(if (state.isMuted) BGDrawables.IC_MUTE else BGDrawables.IC_UNMUTE, if (state.isMuted) "Unmute" else "Mute", callbacks.onToggleMute)
        AdControl(if (state.isPlaying) BGDrawables.IC_PAUSE else BGDrawables.IC_PLAY, if (state.isPlaying) "Pause" else "Play", callbacks.onTogglePlayPause)
        // Collapse and full screen both use the expand icon, so only their descriptions tell them
        // apart to accessibility services.
        callbacks.onToggleCollapse?.let { AdControl(BGDrawables.IC_EXPAND_BG, if (state.isCollapsed) "Expand ad" else "Collapse ad", it) }
        // Full screen is always shown, and its label depends on whether the ad is already full
        // screen.
        AdControl(BGDrawables.IC_EXPAND_BG, if (state.isFullscreen) "Exit full screen" else "Full screen", callbacks.onFullScreen)
    }
}

@Composable
private fun AdControl(icon: BGDrawables, description: String, onClick: () -> Unit) {
    // The icon id comes from the core module's drawable registry and may be null when that module
    // has no drawable for the name.
    BGImage(
        source = BGImageModel(drawable = coreDrawable(icon), tint = Color.White, contentDescription = description),
        modifier = Modifier.size(24.dp).clickable(onClick = onClick),
    )
}
