/*
 * Draws FSPMoreButton through the three-argument invoke shared by this package's renderers; the
 * button receives none of those arguments.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.widgets.FSPMoreButton

internal object FSPMoreButtonRenderer {
    @Composable operator fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any) {
        FSPMoreButton()
    }
}
