/*
 * Supplies a composable that draws an expand button for a component model at a fixed 36 by 36 dp.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.components.buttons.ExpandButton

internal object ExpandButtonRenderer {
    /**
     * Only the model is used; the resolver and the third argument are ignored.
     */
    val composable: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, _, _ ->
            ExpandButton(
                size = DpSize(36.dp, 36.dp),
                componentModel = model,
            )
        }
}
