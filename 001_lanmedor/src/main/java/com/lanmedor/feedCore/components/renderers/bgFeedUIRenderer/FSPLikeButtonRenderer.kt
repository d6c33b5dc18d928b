/*
 * Draws FSPLikeButton from the component model and content resolver through this package's shared
 * invoke signature; the data argument is not forwarded.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.widgets.FSPLikeButton

internal object FSPLikeButtonRenderer {
    @Composable operator fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any) {
        FSPLikeButton(model, resolver)
    }
}
