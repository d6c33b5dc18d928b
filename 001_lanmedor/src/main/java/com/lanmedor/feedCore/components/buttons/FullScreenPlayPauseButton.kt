/*
 * Shows a play/pause toggle for state the caller owns: PlaybackControlState picks one of two
 * BGIconButtonState values, and BGPlayerControlButton draws the matching icon and description. The
 * button keeps no state of its own. Every tap goes to onPlayPauseClick, whichever icon is showing.
 */
package com.lanmedor.feedCore.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgIconButton.BGIconButtonState
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButton
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButtonModel

/**
 * The size defaults to 64 by 64 dp. It is passed both into the model and as a size modifier.
 */
@Composable
fun FullScreenPlayPauseButton(
    modifier: Modifier = Modifier,
    size: DpSize = DpSize(64.dp, 64.dp),
    playbackControlState: PlaybackControlState,
    onPlayPauseClick: () -> Unit
) {
    // PLAY maps to SELECTED, which shows the IC_PAUSE drawable. Any other state shows IC_PLAY.
    val state = if (playbackControlState == PlaybackControlState.PLAY) BGIconButtonState.SELECTED else BGIconButtonState.NORMAL
    // The play icon is force-unwrapped, so a null IC_PLAY drawable throws here, while the pause
    // icon is passed as returned. Every state maps to the same remembered lambda, which is rebuilt
    // only when onPlayPauseClick changes.
    BGPlayerControlButton(
        state = state,
        model = BGPlayerControlButtonModel(
            size = size,
            selectedIcon = DrawableRegistry.getDrawable(BGDrawables.IC_PAUSE, DrawableProviderModules.CORE_MODULE),
            selectedDesc = "Pause",
            normalIcon = DrawableRegistry.getDrawable(BGDrawables.IC_PLAY, DrawableProviderModules.CORE_MODULE)!!,
            normalDesc = "Play",
        ),
        modifier = modifier.size(size),
        actionMap = BGIconButtonState.entries.associateWith { remember(onPlayPauseClick) { { onPlayPauseClick() } } },
    )
}
