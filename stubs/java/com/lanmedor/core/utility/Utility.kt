/*
 * Core SDK stand-in: pure helpers the feed calls on the core's Utility and Parser objects.
 */
package com.lanmedor.core.utility

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.enums.FeedType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

object Utility {
    fun isVideoType(type: String?): Boolean =
        type == FeedType.LOOP.value || type == FeedType.CLICKABLE_POST.value

    fun generateRandomUUID(): String = UUID.randomUUID().toString()

    /** "9:16" as width / height; null when it is not of that form. */
    fun toAspectRatio(ratio: String?): Float? {
        val parts = ratio?.split(":")?.mapNotNull { it.trim().toFloatOrNull() } ?: return null
        return if (parts.size == 2 && parts[1] > 0f) parts[0] / parts[1] else null
    }

    /**
     * Fills the macros of an ad URL: `[CACHEBUSTING]`, `[TIMESTAMP]`, `{lat}`, `{lon}`, `{country}`,
     * `{width}`, `{height}`, `{bundle}`. A value that is not known becomes empty.
     */
    fun fetchMacros(url: String, context: AdMacroContext): String {
        val location = context.locationInfo
        val values = mapOf(
            "[CACHEBUSTING]" to (10_000_000..99_999_999).random().toString(),
            "[TIMESTAMP]" to System.currentTimeMillis().toString(),
            "{lat}" to location?.latitude?.toString().orEmpty(),
            "{lon}" to location?.longitude?.toString().orEmpty(),
            "{country}" to location?.countryCode.orEmpty(),
            "{width}" to context.density.width.toString(),
            "{height}" to context.density.height.toString(),
            "{bundle}" to context.appContext.packageName.orEmpty(),
        )
        return values.entries.fold(url) { acc, (macro, value) ->
            acc.replace(macro, java.net.URLEncoder.encode(value, "UTF-8"))
        }
    }

    /** "#RRGGBB" or "#AARRGGBB" as a colour; anything else is null. */
    fun String.toComposeColorOrNull(): Color? {
        val hex = removePrefix("#")
        val value = hex.toLongOrNull(16) ?: return null
        return when (hex.length) {
            6 -> Color(0xFF000000 or value)
            8 -> Color(value)
            else -> null
        }
    }

    /** As [toComposeColorOrNull], with transparent for a value that is no colour. */
    fun String.toComposeColor(): Color = toComposeColorOrNull() ?: Color.Transparent

    /** A date like "Jan 1, 2026" from seconds since the epoch. */
    fun formatPodcastDate(epochSeconds: Long): String =
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(epochSeconds * 1000))

    /** A duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    fun formatPodcastDuration(time: Long): String {
        val hours = time / 3600
        val minutes = time % 3600 / 60
        val seconds = time % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }
}

object Parser {
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    /** Maps, lists, org.json values and primitives as JSON. */
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null, JSONObject.NULL -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJsonElement(v) })
        is Iterable<*> -> JsonArray(value.map { toJsonElement(it) })
        is Array<*> -> JsonArray(value.map { toJsonElement(it) })
        is JSONObject, is JSONArray -> json.parseToJsonElement(value.toString())
        else -> JsonPrimitive(value.toString())
    }
}
