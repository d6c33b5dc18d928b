/*
 * Core SDK stand-in: the component renderer registry, the JSON path resolver it hands renderers,
 * and the plug-in point through which the core asks a module for its "feed" container.
 */
package com.lanmedor.core.components

import androidx.compose.runtime.Composable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.Parser
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/** Draws one component with the content resolver and the layout scope of its parent. */
typealias BGComponentRenderer = @Composable (BGComponentModel, ContentResolver, Any?) -> Unit

/** Renderers by component name, shared by every [BGUIRenderer] and [bgComponent.BGComponentView]. */
object BGRendererRegistry {
    private val renderers = mutableMapOf<String, BGComponentRenderer>()

    fun register(type: String, renderer: BGComponentRenderer) {
        renderers[type] = renderer
    }

    operator fun get(type: String): BGComponentRenderer? = renderers[type]
}

/** A set of renderers; [Render] draws a component with the one registered under its name. */
abstract class BGUIRenderer {
    protected val registry = BGRendererRegistry

    @Composable
    fun Render(component: BGComponentModel, resolver: ContentResolver) {
        registry[component.component]?.invoke(component, resolver, null)
    }
}

/** Reads values out of a component's payload by dotted path ("video.owner.name", "links.0.link"). */
class ContentResolver(private val payloadJson: JsonObject) {
    fun resolve(key: String?): JsonElement? {
        if (key.isNullOrBlank()) return null
        return key.split('.').fold<String, JsonElement?>(payloadJson) { element, part ->
            when (element) {
                is JsonObject -> element[part]
                is JsonArray -> part.toIntOrNull()?.let { element.getOrNull(it) }
                else -> null
            }
        }?.takeUnless { it is JsonNull }
    }
}

/** The value at [key] decoded as [T]; a primitive asked for as a String gives its text. */
inline fun <reified T> ContentResolver.resolveAs(key: String?): T? {
    val element = resolve(key) ?: return null
    if (T::class == String::class) return (element as? JsonPrimitive)?.content as T?
    return Parser.json.decodeFromJsonElement(serializer<T>(), element)
}

/** What a module answers when the core draws a "feed" component. */
interface IFeedContainerProvider {
    @Composable
    fun GetFeedContainer(component: BGComponentModel, resolver: ContentResolver)
}

/** The plug-in the core looks up for a module's feed container. */
interface FeedContainerProvider {
    fun provide(): IFeedContainerProvider
}
