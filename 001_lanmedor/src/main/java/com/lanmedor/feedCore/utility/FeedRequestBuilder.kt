/*
 * Builds the parameter map for a feed page request from the device id, menu type, view config,
 * section, contextual and session params. Later puts override earlier ones for the same key, so
 * session params win over contextual ones, which win over the config ids. When a page_session key
 * is present, it also adds paging hints drawn from the feed already loaded.
 */
package com.lanmedor.feedCore.utility

import com.lanmedor.core.enums.FeedType
import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.utility.Utility
import org.json.JSONObject

internal object FeedRequestBuilder {

    fun buildRequestBody(
        deviceId: String,
        currentFeedData: List<FeedCellUIState>,
        pageSessionParams: HashMap<String, Any>,
        viewTypeConfig: ViewTypeConfig? = null,
        contextualParams: HashMap<String, Any>?,
        menu: FeedMenuModel? = null,
        sectionId: String? = null
    ): HashMap<String, Any> {
        // A menu with no api type falls back to type 1.
        val type = menu?.api?.type ?: 1
        val requestParams = hashMapOf<String, Any>("device_id" to deviceId, "type" to type)

        // Embed or placement ids are sent only when no contextual params are given.
        if (contextualParams == null || contextualParams.isEmpty()) {
            when (viewTypeConfig) {
                is ViewTypeConfig.EmbedConfig -> {
                    requestParams["embed_id"] = viewTypeConfig.embedId
                }
                is ViewTypeConfig.PlacementConfig -> {
                    requestParams["placement_id"] = viewTypeConfig.placementId
                    requestParams["style_id"] = viewTypeConfig.styleId
                }
                else -> {}
            }
        }

        if (!sectionId.isNullOrEmpty()) {
            requestParams["section_id"] = sectionId
        }

        // String values that parse as JSON objects are sent as objects, others as-is
        contextualParams?.forEach { (paramKey, value) ->
            val o: Any = if (value is String) {
                // For example, "{\"a\":1}" becomes a JSONObject, while "abc" fails to parse and
                // stays a string.
                runCatching { JSONObject(value) }.getOrElse { value }
            } else {
                value
            }
            requestParams[paramKey] = o
        }

        requestParams.putAll(pageSessionParams)

        // last_video_id comes from the last non-sponsored loop or clickable post, while
        // last_video_count counts every video-type item, sponsored ones included.
        if (requestParams.containsKey("page_session")) {
            val lastFeedItem = currentFeedData.lastOrNull {
                (it.feedItem.type == FeedType.LOOP.value ||
                        it.feedItem.type == FeedType.CLICKABLE_POST.value) &&
                        it.feedItem.sponsored == null
            }
            val totalVideoCount = currentFeedData.count {
                Utility.isVideoType(it.feedItem.type)
            }
            lastFeedItem?.feedItem?.video?.uuid?.let {
                requestParams["last_video_id"] = it
            }
            requestParams["last_video_count"] = totalVideoCount
        }

        return requestParams
    }
}
