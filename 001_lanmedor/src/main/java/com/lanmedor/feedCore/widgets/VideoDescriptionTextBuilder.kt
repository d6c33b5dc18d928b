/*
 * Turns a video description into styled, clickable text on a BGTextDsl builder.
 * descriptionDataText prefers structured JSON items parsed by parseDescriptionItems and falls back
 * to plain text when that yields nothing. Plain text and Text items both pass through
 * linkedDescriptionText, which splits them into normal spans and clickable URL, @ and # tokens
 * found by DESCRIPTION_LINK_REGEX. Styles for clickable spans come from
 * DescriptionSpecialTextStyles, keyed by link kind.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.ui.text.SpanStyle
import com.lanmedor.core.components.bgTextBuilder.BGTextDsl
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

fun BGTextDsl.descriptionDataText(
    descriptionData: String?,
    fallbackText: String,
    normalStyle: SpanStyle,
    specialTextStyles: DescriptionSpecialTextStyles
) {
    val items = parseDescriptionItems(descriptionData)
    // An empty list covers null, blank, malformed or non-array data, so any of these shows
    // fallbackText instead.
    if (items.isNotEmpty()) {
        items.forEach { item ->
            when (item) {
                is DescriptionItem.Text -> linkedDescriptionText(item.text, normalStyle, specialTextStyles)
                is DescriptionItem.Link -> clickableText(
                    text = item.text,
                    tag = item.tag,
                    specialTextStyle = specialTextStyles.styleFor(item.kind, item.text)
                )
            }
        }
    } else {
        linkedDescriptionText(fallbackText, normalStyle, specialTextStyles)
    }
}

private fun BGTextDsl.linkedDescriptionText(
    text: String,
    normalStyle: SpanStyle,
    specialTextStyles: DescriptionSpecialTextStyles
) {
    // start is the first character not yet emitted; the gaps between matches and the tail after
    // the last match are written as normal text.
    var start = 0
    DESCRIPTION_LINK_REGEX.findAll(text).forEach { match ->
        val rawLink = match.value
        val link = rawLink.withoutTrailingUrlPunctuation()
        val trailing = rawLink.drop(link.length)
        if (link.isEmpty()) return@forEach
        if (match.range.first > start) {
            normalText(text.substring(start, match.range.first), normalStyle)
        }
        clickableText(
            text = link,
            tag = link,
            specialTextStyle = specialTextStyles.styleFor(link.descriptionLinkKind(), link)
        )
        if (trailing.isNotEmpty()) {
            normalText(trailing, normalStyle)
        }
        start = match.range.last + 1
    }

    if (start < text.length) {
        normalText(text.substring(start), normalStyle)
    }
}

private fun String.descriptionLinkKind(): DescriptionLinkKind {
    return when {
        startsWith("@") -> DescriptionLinkKind.TAG
        startsWith("#") -> DescriptionLinkKind.HASHTAG
        else -> DescriptionLinkKind.LINK
    }
}

private fun String.withoutTrailingUrlPunctuation(): String {
    // Only URLs are trimmed, since @ and # matches already end on a letter, digit or underscore.
    if (!startsWith("http://") && !startsWith("https://")) return this
    return trimEnd('.', ',', ';', ':', '!', '?', ')')
}

private fun parseDescriptionItems(descriptionData: String?): List<DescriptionItem> {
    if (descriptionData.isNullOrBlank()) return emptyList()
    return runCatching {
        // JSON nulls and nested arrays are dropped, and a non-array root throws inside
        // runCatching.
        Json.parseToJsonElement(descriptionData).jsonArray.mapNotNull { element ->
            when (element) {
                is JsonPrimitive -> element.contentOrNull?.let { DescriptionItem.Text(it) }
                is JsonObject -> element.toDescriptionItem()
                else -> null
            }
        }
    }.getOrDefault(emptyList())
}

private fun JsonObject.toDescriptionItem(): DescriptionItem? {
    // Items without a string text field are dropped. If member_id, community_id or url holds an
    // object or array, jsonPrimitive throws and the whole list becomes empty.
    val text = stringValue("text") ?: return null
    return when {
        // Key order decides the kind: member_id wins over community_id, then url. A key with a
        // null value does not count.
        stringValue("member_id") != null -> DescriptionItem.Link(text, "member:${stringValue("member_id")}", DescriptionLinkKind.TAG)
        stringValue("community_id") != null -> DescriptionItem.Link(text, "community:${stringValue("community_id")}", DescriptionLinkKind.HASHTAG)
        // Unlike the id keys, url counts even when its value is null, and then the display text is
        // used as the tag.
        containsKey("url") -> DescriptionItem.Link(text, stringValue("url") ?: text, DescriptionLinkKind.LINK)
        else -> DescriptionItem.Text(text)
    }
}

private fun JsonObject.stringValue(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

// Matches:
// - http://... / https://... up to the next whitespace
// - @mentions / #hashtags — requires preceding boundary (start / space / punctuation)
//   so emails (a@b.com) and glued tokens (cafe#tag) are not linkified.
private val DESCRIPTION_LINK_REGEX =
    Regex("""https?://\S+|(?<![\p{L}\p{N}_])[@#][\p{L}\p{N}_]+""")
