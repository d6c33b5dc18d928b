/*
 * Supplies a composable that draws a 36 by 36 dp share button, but only when the resolver yields a
 * String for "containerId".
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.resolveAs
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.components.buttons.ShareButton

internal object ShareButtonRenderer {
    val composable: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, resolver, _ ->
            resolver.resolveAs<String>("containerId")?.let {
                ShareButton(
                    size = DpSize(36.dp, 36.dp),
                    componentModel = model,
                )
            }
        }
}
