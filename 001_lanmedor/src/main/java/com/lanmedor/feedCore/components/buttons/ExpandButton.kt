/*
 * Draws a player control button that, when tapped, hands a VideoControlAction.Expand to the action
 * interceptor supplied by the surrounding composition, instead of expanding anything itself. The
 * button always stays in the NORMAL state and defaults to 48 by 48 dp.
 */
package com.lanmedor.feedCore.components.buttons

import androidx.compose.runtime.Composable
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
fun ExpandButton(
    size: DpSize = DpSize(48.dp, 48.dp),
    componentModel: BGComponentModel? = null
) {
    // The interceptor is read during composition, so the click lambda below uses whichever
    // interceptor is provided where this button sits.
    val clickInterceptor = LocalActionInterceptor.current

    // The state is always NORMAL, so the one NORMAL entry in actionMap is the only action that can
    // run. The !! means the expand drawable must be registered for the core module, or composition
    // throws.
    BGPlayerControlButton(
        state = BGIconButtonState.NORMAL,
        model = BGPlayerControlButtonModel(
            size = size,
            normalIcon = DrawableRegistry.getDrawable(BGDrawables.IC_EXPAND_BG,
                DrawableProviderModules.CORE_MODULE)!!,
            normalDesc = "Expand"
        ),
        actionMap = mapOf(BGIconButtonState.NORMAL to {
            clickInterceptor.invoke(
                VideoControlAction.Expand()
            )
        }),
        componentModel = componentModel
    )
}
