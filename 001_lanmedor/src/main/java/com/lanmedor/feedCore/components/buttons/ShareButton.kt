/*
 * Renders a single-state share button for the feed player. It reads the action interceptor from
 * the composition, builds a model with only a normal icon and label, and maps the NORMAL state to
 * a lambda that sends a Share action. It then draws the button through BGPlayerControlButton.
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
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButton
import com.lanmedor.feedCore.components.buttons.bgPlayerControlButton.BGPlayerControlButtonModel

@Composable
fun ShareButton(
    size: DpSize = DpSize(48.dp, 48.dp),
    componentModel: BGComponentModel? = null
) {
    val clickInterceptor = LocalActionInterceptor.current

    // The !! below throws during composition if the registry has no drawable for IC_SHARE_FEED.
    val icShare = DrawableRegistry.getDrawable(BGDrawables.IC_SHARE_FEED, DrawableProviderModules.CORE_MODULE)

    val model = BGPlayerControlButtonModel(
        size = size,
        normalIcon = icShare!!,
        normalDesc = "Share"
    )
    // Only NORMAL has an action. remember, keyed on the interceptor, keeps the same lambda across
    // recompositions.
    val actionMap: Map<BGIconButtonState, (BGIconButtonState) -> Unit> = mapOf(
        BGIconButtonState.NORMAL to remember(clickInterceptor) {
        { _: BGIconButtonState -> clickInterceptor(VideoControlAction.Share()) }
        }
    )
    // The state is fixed at NORMAL so it matches the only key in actionMap.
    BGPlayerControlButton(
        state = BGIconButtonState.NORMAL,
        model = model,
        actionMap = actionMap,
        componentModel = componentModel
    )
}
