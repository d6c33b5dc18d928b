/*
 * Draws a mute/unmute player control whose icon reflects the player's current audio state, while
 * the actual toggling is left to the caller's onMuteUnmuteClick callback. The audio state is read
 * from the handler in LocalPlayerHandler each time this composes.
 */
package com.lanmedor.feedCore.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.bgIconButton.BGIconButtonState
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButton
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButtonModel

@Composable
fun FullScreenMuteUnmuteButton(
    modifier: Modifier = Modifier,
    size: DpSize = DpSize(64.dp, 64.dp),
    onMuteUnmuteClick:() ->Unit
) {
    val playerHandler = LocalPlayerHandler.current
    val audioState = playerHandler.audioState.value
    // An audible state maps to SELECTED, which shows the IC_UNMUTE icon. Any other state maps to
    // NORMAL, which shows IC_MUTE.
    val isAudibleState = audioState.isAudible()

    BGPlayerControlButton(
        state = if (isAudibleState) BGIconButtonState.SELECTED else BGIconButtonState.NORMAL,
        model = BGPlayerControlButtonModel(
            size = size,
            normalIcon = DrawableRegistry.getDrawable(BGDrawables.IC_MUTE,DrawableProviderModules.CORE_MODULE)!!,
            normalDesc = "Mute",
            selectedIcon = DrawableRegistry.getDrawable(BGDrawables.IC_UNMUTE,DrawableProviderModules.CORE_MODULE),
            selectedDesc = "UnMute"
        ),
        modifier = modifier.size(size),
        actionMap = BGIconButtonState.entries.associateWith {  {
            onMuteUnmuteClick()
        }  },
    )
}
