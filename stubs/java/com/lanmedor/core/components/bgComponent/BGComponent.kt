/*
 * Core SDK stand-in: draws a server-driven component tree.
 */
package com.lanmedor.core.components.bgComponent

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.BGRendererRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.FeedContainerProvider
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.di.BGPlugins
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.contentFeedItem
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** The module that registered a feed container; asked once. */
private val feedContainer: IFeedContainerProvider? by lazy { BGPlugins.find(FeedContainerProvider::class.java)?.provide() }

/**
 * A "feed" component is drawn by the feed module's container; a component with a registered
 * renderer is drawn by it; any other is a column of its children, [spacing] apart. The payload
 * its renderers resolve is the item the tree is drawn for ([LocalFeedItem]): the item's fields
 * and its player id as "containerId". Outside an item it is empty.
 */
@Composable
fun BGComponentView(bgComponentModel: BGComponentModel, context: Context, spacing: Dp, handleClick: Boolean) {
    val item = LocalFeedItem.current
    val resolver = remember(item) {
        ContentResolver(
            item?.let {
                val fields = Json.encodeToJsonElement(FeedItem.serializer(), contentFeedItem(it)).jsonObject
                JsonObject(fields + ("containerId" to JsonPrimitive(it.playerId)))
            } ?: JsonObject(emptyMap()),
        )
    }
    ComponentTree(bgComponentModel, resolver, spacing)
}

/** One component of the tree and, for a plain one, its children; all resolve the one [resolver]. */
@Composable
private fun ComponentTree(model: BGComponentModel, resolver: ContentResolver, spacing: Dp) {
    if (model.component == "feed") {
        feedContainer?.GetFeedContainer(model, resolver)
        return
    }
    val renderer = BGRendererRegistry[model.component]
    if (renderer != null) {
        renderer(model, resolver, null)
        return
    }
    val children = model.children.orEmpty()
    if (children.isEmpty()) return
    Column(modifier = model.layout.toModifier(null), verticalArrangement = Arrangement.spacedBy(spacing)) {
        children.forEach { ComponentTree(it, resolver, spacing) }
    }
}
