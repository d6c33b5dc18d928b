/*
 * Builds a ContentResolver for a feed cell from one JSON object: the serialized feed item, the
 * reaction keys and the player id. The result is remembered per input. It is null when reaction
 * keys are required but absent, or when any step throws.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentFeedItem
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

@Composable
fun rememberFeedContentResolver(
    item: FeedCellUIState,
    reactionKeys: ReactionKeysModel?,
    requireReactionKeys: Boolean = false
): ContentResolver? {
    // The result is rebuilt only when one of these four keys changes.
    return remember(item.feedItem, reactionKeys, item.playerId, requireReactionKeys) {
        if (requireReactionKeys && reactionKeys == null) {
            null
        } else {
            // runCatching turns any serialization or construction failure into a null result
            // instead of propagating it.
            runCatching {
                val contentJson = Json.encodeToJsonElement(
                    FeedItem.serializer(),
                    contentFeedItem(item)
                ).jsonObject
                val reactionKeysJson = reactionKeys?.let {
                    Json.encodeToJsonElement(ReactionKeysModel.serializer(), it).jsonObject
                } ?: JsonObject(emptyMap())
                val payloadJson = buildJsonObject {
                    contentJson.forEach { (key, value) ->
                        put(key, value)
                    }
                    // These entries are put after the content fields, so they overwrite any feed
                    // item field with the same name.
                    put("reactionKeys", reactionKeysJson)
                    put("containerId", JsonPrimitive(item.playerId))
                }
                ContentResolver(payloadJson)
            }.getOrNull()
        }
    }
}
