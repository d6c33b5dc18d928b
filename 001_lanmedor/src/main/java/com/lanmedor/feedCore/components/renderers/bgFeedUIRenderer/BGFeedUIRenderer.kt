package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import com.lanmedor.core.components.BGUIRenderer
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
    }
}
