package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import com.lanmedor.core.components.BGUIRenderer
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
        registry.register("share_button") { model, resolver, data ->
            ComposableSingletons_BGFeedUIRendererKt_5.composable(model, resolver, data ?: Unit)
        }
        registry.register("expand_button") { model, resolver, data ->
            ComposableSingletons_BGFeedUIRendererKt_6.composable(model, resolver, data ?: Unit)
        }
        registry.register("mute_button") { model, resolver, data ->
            ComposableSingletons_BGFeedUIRendererKt_7.composable(model, resolver, data ?: Unit)
        }
        registry.register("spark_button") { model, resolver, data ->
            LikeButton(layoutScope = data, contentResolver = resolver, componentModel = model)
        }
        registry.register("community_chip") { model, resolver, data ->
            BGFeedUIRendererLambda2(model, resolver, data ?: Unit)
        }
        registry.register("loop_chip") { model, resolver, data ->
            BGFeedUIRendererLambda3(model, resolver, data ?: Unit)
        }
        registry.register("video_detail") { model, resolver, data ->
            BGFeedUIRendererLambda19(model, resolver, data ?: Unit)
        }
        registry.register("repost_button") { model, resolver, data ->
            BGFeedUIRendererLambda20(model, resolver, data ?: Unit)
        }
        registry.register("like_button") { model, resolver, data ->
            BGFeedUIRendererLambda21(model, resolver, data ?: Unit)
        }
        registry.register("comment_button") { model, resolver, data ->
            BGFeedUIRendererLambda22(model, resolver, data ?: Unit)
        }
        registry.register("fsp_share_button") { model, resolver, data ->
            BGFeedUIRendererLambda23(model, resolver, data ?: Unit)
        }
        registry.register("more_button") { model, resolver, data ->
            BGFeedUIRendererLambda24(model, resolver, data ?: Unit)
        }
        registry.register("video_progress") { model, resolver, data ->
            ComposableSingletons_BGFeedUIRendererKt_4.composable(model, resolver, data ?: Unit)
        }
    }
}
