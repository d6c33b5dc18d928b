/*
 * Registers a builder for the "feed" component type that turns a component model into a placement
 * view. The model's content is decoded into feed content and its optional config into a list
 * config. Identifiers, style and navigation mode are then passed on, each with a fallback.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer

import com.lanmedor.core.components.BGUIRenderer
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.core.navigation.FullScreenMode
import com.lanmedor.feed.views.BGPlacementView
import kotlinx.serialization.json.decodeFromJsonElement

// MARK: - Feed Renderer
class BGFeedListUIRenderer : BGUIRenderer() {
    /**
     * Registration runs at construction, so every instance of this renderer carries its own "feed"
     * entry.
     */
    init {
        registry.register("feed") { model: BGComponentModel, _, layoutScope ->
            val modifier = model.layout.toModifier(layoutScope)
            model.content?.let { content ->
                // Content that fails to decode renders nothing
                val feedContent = try {
                    AnyCodable.json.decodeFromJsonElement<BGFeedContentModel>(content.rawValue)
                } catch (_: Exception) { null } ?: return@let
                // Unlike content, a config that is missing or fails to decode does not stop
                // rendering: navigation then defaults to WithinParent and the contextual parameter
                // is null.
                val feedConfig = model.config?.let {
                    try {
                        AnyCodable.json.decodeFromJsonElement<BGFeedListConfig>(it.rawValue)
                    } catch (_: Exception) { null }
                }

                // A missing uniqueId falls back to the component's own id, while missing placement
                // or style ids become empty strings.
                BGPlacementView(
                    modifier,
                    feedContent.placementId ?: "",
                    feedContent.styleId ?: "",
                    feedContent.uniqueId ?: model.id,
                    model,
                    BGNavigationConfig(feedConfig?.resolvedNavigation ?: FullScreenMode.WithinParent),
                    feedConfig?.resolveContextualParameter
                )
            }
        }
    }
}
