/*
 * Registers the feed's component renderers by name when the renderer is constructed, so every name
 * below resolves as soon as the injected instance exists. Most entries pass the component model
 * and resolver on and replace a null data argument with Unit, because those renderers take a
 * non-null Any.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.BGUIRenderer
import com.lanmedor.feedCore.components.buttons.PlayPauseButton
import com.lanmedor.feedCore.components.buttons.bgSparkButton.LikeButton
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject

/**
 * Renderers of the feed's card and full-screen components, registered by component name. The
 * registry is shared, so one instance per FeedScope registers them for every screen.
 */
@FeedScope
class BGFeedUIRenderer @Inject constructor() : BGUIRenderer() {
    init {
        // "share_button" renders only when the resolver yields a "containerId" string;
        // "fsp_share_button" further down ignores all of its inputs.
        registry.register("share_button") { model, resolver, data ->
            ShareButtonRenderer.composable(model, resolver, data ?: Unit)
        }
        registry.register("expand_button") { model, resolver, data ->
            ExpandButtonRenderer.composable(model, resolver, data ?: Unit)
        }
        registry.register("mute_button") { model, resolver, data ->
            MuteButtonRenderer.composable(model, resolver, data ?: Unit)
        }
        // Like the mute button: always renders at 36 by 36 dp; the card's play/pause state and
        // action come from the card's locals.
        registry.register("play_pause_button") { model, _, _ ->
            PlayPauseButton(size = DpSize(36.dp, 36.dp), componentModel = model)
        }
        // Unlike the other entries, data is passed on as the layout scope, with no Unit fallback.
        registry.register("spark_button") { model, resolver, data ->
            LikeButton(layoutScope = data, contentResolver = resolver, componentModel = model)
        }
        // Both chip renderers cast the local feed item to FeedCellUIState, so these names work
        // only inside a feed cell.
        registry.register("community_chip") { model, resolver, data ->
            CommunityChipRenderer(model, resolver, data ?: Unit)
        }
        registry.register("loop_chip") { model, resolver, data ->
            LoopChipRenderer(model, resolver, data ?: Unit)
        }
        registry.register("video_detail") { model, resolver, data ->
            VideoDetailRenderer(model, resolver, data ?: Unit)
        }
        registry.register("repost_button") { model, resolver, data ->
            FSPRepostButtonRenderer(model, resolver, data ?: Unit)
        }
        // This is separate from "spark_button": it goes through the full-screen like button, which
        // receives the model and resolver.
        registry.register("like_button") { model, resolver, data ->
            FSPLikeButtonRenderer(model, resolver, data ?: Unit)
        }
        registry.register("comment_button") { model, resolver, data ->
            FSPCommentButtonRenderer(model, resolver, data ?: Unit)
        }
        registry.register("fsp_share_button") { model, resolver, data ->
            FSPShareButtonRenderer(model, resolver, data ?: Unit)
        }
        registry.register("more_button") { model, resolver, data ->
            FSPMoreButtonRenderer(model, resolver, data ?: Unit)
        }
        // Emits nothing unless "containerId" resolves to a string, which becomes the player id the
        // progress view follows.
        registry.register("video_progress") { model, resolver, data ->
            VideoProgressRenderer.composable(model, resolver, data ?: Unit)
        }
    }
}
