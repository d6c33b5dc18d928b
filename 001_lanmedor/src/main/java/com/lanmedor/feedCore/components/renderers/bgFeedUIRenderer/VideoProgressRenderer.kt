/*
 * Supplies a composable that draws video progress for the player whose id is the resolver's
 * "containerId" String, with a sprite URL taken from the current feed item's video content.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.resolveAs
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.states.contentVideo
import com.lanmedor.feedCore.widgets.VideoProgressView
import com.lanmedor.feedCore.widgets.resolveVideoProgressModel

internal object VideoProgressRenderer {
    val composable: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, resolver, _ ->
            resolver.resolveAs<String>("containerId")?.let { playerId ->
                val item = LocalFeedItem.current

                // With no current feed item, content and so spriteUrl are null, yet the view still
                // renders.
                val content = item?.let { contentVideo(it) }
                VideoProgressView(
                    playerId = playerId,
                    spriteUrl = content?.spriteImageUrl,
                    model = model.resolveVideoProgressModel()
                )
            }
        }
}
