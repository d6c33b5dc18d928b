/*
 * Renders a two-state play/pause control for the feed player. The playback state from the
 * composition local picks which of two icons is shown. PLAY maps to SELECTED, which shows the
 * pause icon, and any other state maps to NORMAL, which shows the play icon. The icons, the
 * per-state click lambdas and the caller's size and component model are then handed to
 * BGPlayerControlButton to draw.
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
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.core.utility.LocalPlaybackStateProvider
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButton
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButtonModel

/**
 * [LocalActionInterceptor] and [LocalPlaybackStateProvider] are read inside this button; the
 * playback state picks the selected state and every button state dispatches a play/pause action.
 */
@Composable
fun PlayPauseButton(
    size: DpSize = DpSize(48.dp, 48.dp),
    componentModel: BGComponentModel? = null
) {
    val clickInterceptor = LocalActionInterceptor.current
    val playbackState = LocalPlaybackStateProvider.current.value

    // For example, PLAY gives SELECTED, labelled "Pause"; a paused or any other state gives
    // NORMAL, labelled "Play".
    val buttonState = when (playbackState) {
        PlaybackControlState.PLAY -> {
            BGIconButtonState.SELECTED
        }
        else -> {
            BGIconButtonState.NORMAL
        }
    }

    val icPlay = DrawableRegistry.getDrawable(BGDrawables.IC_PLAY, DrawableProviderModules.CORE_MODULE)
    val icPause = DrawableRegistry.getDrawable(BGDrawables.IC_PAUSE, DrawableProviderModules.CORE_MODULE)

    // The !! operators throw during composition if the registry returns null for either icon.
    val model = BGPlayerControlButtonModel(
        size = size,
        selectedIcon = icPause!!,
        selectedDesc = "Pause",
        normalIcon = icPlay!!,
        normalDesc = "Play"
    )

    // Every enum entry gets its own remember call, made in the same fixed order on each
    // composition and keyed on the interceptor, so lambda instances survive recomposition until
    // the interceptor changes.
    val actionMap: Map<BGIconButtonState, (BGIconButtonState) -> Unit> =
        BGIconButtonState.entries.associateWith { _ ->
            remember(clickInterceptor) {
            {
                // The lambda ignores the state argument and sends a new PlayPause action on each
                // click.
                clickInterceptor(VideoControlAction.PlayPause())
            } }
        }

    BGPlayerControlButton(
        state = buttonState,
        model = model,
        actionMap = actionMap,
        componentModel = componentModel
    )
}
