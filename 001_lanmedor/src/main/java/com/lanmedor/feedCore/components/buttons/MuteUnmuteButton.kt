/*
 * Shows a mute/unmute toggle whose icon comes from the shared player handler's audio state. A tap
 * is sent as a VideoControlAction.MuteUnmute through the action interceptor from the composition
 * locals, not through a caller callback. The button keeps no state of its own, so its icon changes
 * only through that shared audio state.
 */
package com.lanmedor.feedCore.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.components.bgIconButton.BGIconButtonState
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButton
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButtonModel

/**
 * The size defaults to 48 by 48 dp and goes only into the model, with no size modifier.
 * componentModel defaults to null and is passed on unchanged.
 */
@Composable
fun MuteUnmuteButton(
    size: DpSize = DpSize(48.dp, 48.dp),
    componentModel: BGComponentModel? = null
) {
    val onActionTriggered = LocalActionInterceptor.current
    val playerHandler = LocalPlayerHandler.current
    // Audible audio gives SELECTED, which shows IC_MUTE, so the icon offers the opposite of the
    // current state. Silent audio shows IC_UNMUTE.
    val state =
        if (playerHandler.audioState.value.isAudible()) BGIconButtonState.SELECTED else BGIconButtonState.NORMAL
    // Every state maps to one lambda, remembered per interceptor, that dispatches a new
    // MuteUnmute(). The action carries no target state, whichever icon is shown.
    BGPlayerControlButton(
        state = state,
        model = BGPlayerControlButtonModel(
            size = size,
            selectedIcon = DrawableRegistry.getDrawable(BGDrawables.IC_MUTE, DrawableProviderModules.CORE_MODULE),
            selectedDesc = "Mute",
            normalIcon = DrawableRegistry.getDrawable(BGDrawables.IC_UNMUTE, DrawableProviderModules.CORE_MODULE)!!,
            normalDesc = "Unmute",
        ),
        actionMap = BGIconButtonState.entries.associateWith { remember(onActionTriggered) { { onActionTriggered(VideoControlAction.MuteUnmute()) } } },
        componentModel = componentModel
    )
}
