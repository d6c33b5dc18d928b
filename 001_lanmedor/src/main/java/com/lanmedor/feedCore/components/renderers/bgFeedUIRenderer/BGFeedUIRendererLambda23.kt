package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.widgets.FSPShareButton
import kotlin.jvm.functions.Function5

internal object BGFeedUIRendererLambda23 : Function5<BGComponentModel, ContentResolver, Any, Composer, Int, Unit> {
    @Composable override fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any, c: Composer, r: Int) {
        // Model, resolver and data are ignored here; the share button is called with no arguments.
        FSPShareButton()
    }
}
