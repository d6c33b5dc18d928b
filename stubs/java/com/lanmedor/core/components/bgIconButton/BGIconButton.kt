/*
 * Core SDK stand-in: an icon button whose icon, label and click follow its current state.
 */
package com.lanmedor.core.components.bgIconButton

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import com.lanmedor.core.model.BGComponentModel

enum class BGIconButtonState { NORMAL, SELECTED }

data class BGIconButtonStateConfig(
    val icon: Int,
    val contentDescription: String,
    val onClick: () -> Unit,
)

data class BGIconButtonModel(
    val state: BGIconButtonState,
    val stateMap: Map<BGIconButtonState, BGIconButtonStateConfig>,
)

/** Draws the config of the model's state (NORMAL's when that state has none); a tap runs its onClick. */
@Composable
fun BGIconButton(modifier: Modifier, model: BGIconButtonModel, componentModel: BGComponentModel?) {
    val config = model.stateMap[model.state] ?: model.stateMap[BGIconButtonState.NORMAL] ?: return
    Box(
        modifier = modifier.clickable(role = Role.Button, onClick = config.onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(config.icon),
            contentDescription = config.contentDescription,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
