/*
 * Core SDK stand-in: draws a server-driven component tree.
 */
package com.lanmedor.core.components.bgComponent

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.BGRendererRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.FeedContainerProvider
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.di.BGPlugins
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.model.BGComponentModel
import kotlinx.serialization.json.JsonObject

/** The module that registered a feed container; asked once. */
private val feedContainer: IFeedContainerProvider? by lazy { BGPlugins.find(FeedContainerProvider::class.java)?.provide() }

/**
 * A "feed" component is drawn by the feed module's container; a component with a registered
 * renderer is drawn by it; any other is a column of its children, [spacing] apart. The tree is
 * drawn without a payload (its renderers resolve no content keys).
 */
@Composable
fun BGComponentView(bgComponentModel: BGComponentModel, context: Context, spacing: Dp, handleClick: Boolean) {
    if (bgComponentModel.component == "feed") {
        feedContainer?.GetFeedContainer(bgComponentModel, ContentResolver(JsonObject(emptyMap())))
        return
    }
    val renderer = BGRendererRegistry[bgComponentModel.component]
    if (renderer != null) {
        renderer(bgComponentModel, ContentResolver(JsonObject(emptyMap())), null)
        return
    }
    val children = bgComponentModel.children.orEmpty()
    if (children.isEmpty()) return
    Column(modifier = bgComponentModel.layout.toModifier(null), verticalArrangement = Arrangement.spacedBy(spacing)) {
        children.forEach { BGComponentView(it, context, spacing, handleClick) }
    }
}
