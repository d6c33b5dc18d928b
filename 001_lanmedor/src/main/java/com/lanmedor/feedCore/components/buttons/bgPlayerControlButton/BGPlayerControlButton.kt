/*
 * Renders a circular player control through BGIconButton, turning BGPlayerControlButtonModel into
 * a per-state icon map. The optional componentModel's resolved layout drives padding, background
 * and size, and each of those layout values takes precedence over the model. Each click handler
 * sends the state from the composition that built it to the caller's action for that button state.
 */
package com.lanmedor.feedCore.components.buttons.bgPlayerControlButton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.bgIconButton.BGIconButton
import com.lanmedor.core.components.bgIconButton.BGIconButtonModel
import com.lanmedor.core.components.bgIconButton.BGIconButtonState
import com.lanmedor.core.components.bgIconButton.BGIconButtonStateConfig
import com.lanmedor.core.model.BGCommonLayout
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.theme.darkOverlay

/**
 * Reusable LanmeDor Player Control Button - Pure presentation component.
 *
 * @param modifier Optional modifier
 * @param state Current state of the button
 * @param model Configuration model
 */
@Composable
fun BGPlayerControlButton(
    state: BGIconButtonState,
    model: BGPlayerControlButtonModel,
    modifier: Modifier = Modifier,
    actionMap: Map<BGIconButtonState, (BGIconButtonState) -> Unit> = emptyMap(),
    componentModel: BGComponentModel? = null,
) {
    BGIconButton(
        modifier = modifier.playerControlButtonLayout(componentModel?.resolvedBGCommonLayout, model),
        model = BGIconButtonModel(
            state = state,
            stateMap = model.toIconButtonStates(state, actionMap)
        ),
        componentModel = componentModel
    )
}

/**
 * NORMAL is always present and SELECTED is added only when selectedIcon is non-null. A click does
 * nothing when actionMap has no entry for that state.
 */
private fun BGPlayerControlButtonModel.toIconButtonStates(
    currentState: BGIconButtonState,
    actionMap: Map<BGIconButtonState, (BGIconButtonState) -> Unit>,
): Map<BGIconButtonState, BGIconButtonStateConfig> {
    val config = mutableMapOf<BGIconButtonState, BGIconButtonStateConfig>()

    // Normal State
    config[BGIconButtonState.NORMAL] = BGIconButtonStateConfig(
        icon = normalIcon,
        contentDescription = normalDesc,
        onClick = { actionMap[BGIconButtonState.NORMAL]?.invoke(currentState) }
    )

    // Selected State (if defined)
    if (selectedIcon != null) {
        // A null selectedDesc becomes an empty content description.
        config[BGIconButtonState.SELECTED] = BGIconButtonStateConfig(
            icon = selectedIcon,
            contentDescription = selectedDesc ?: "",
            onClick = { actionMap[BGIconButtonState.SELECTED]?.invoke(currentState) }
        )
    }

    return config
}

private fun Modifier.playerControlButtonLayout(
    layout: BGCommonLayout?,
    model: BGPlayerControlButtonModel,
): Modifier {
    // With no layout, padding is zero, so the button's outer bounds equal its size.
    val padding = layout?.resolvedPadding ?: PaddingValues(0.dp)
    val background = layout?.resolvedBackground
    var resultModifier = this.padding(padding)
    
    // The 40% translucent circle is drawn only when the layout gives no background. Clipping comes
    // after padding, so the circle sits inside the padding.
    if (background == null) {
        resultModifier = resultModifier.clip(CircleShape).background(darkOverlay.copy(alpha = 0.4f))
    }

    // Layout sizes are plain numbers turned into dp. Each axis falls back to model.size on its
    // own, so a layout width of 48 with no height gives 48.dp by model.size.height.
    val buttonWidth = layout?.size?.width?.dp ?: model.size.width
    val buttonHeight = layout?.size?.height?.dp ?: model.size.height

    // Width and height are applied after padding, so they size the area inside it. For example,
    // padding 8 with width 48 takes 64 dp overall.
    return resultModifier.width(buttonWidth).height(buttonHeight)
}
