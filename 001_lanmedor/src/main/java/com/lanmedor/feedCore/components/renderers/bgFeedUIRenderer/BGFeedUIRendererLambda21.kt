package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.widgets.FSPLikeButton
import kotlin.jvm.functions.Function5

internal object BGFeedUIRendererLambda21 : Function5<BGComponentModel, ContentResolver, Any, Composer, Int, Unit> {
    @Composable override fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any, c: Composer, r: Int) {
        // Unlike the repost, comment, share and more buttons, the like button is given the
        // component model and resolver.
        FSPLikeButton(model, resolver)
    }
}
