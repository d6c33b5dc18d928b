package com.lanmedor.feedCore.widgets

import androidx.compose.ui.text.SpanStyle

/**
 * Span styles for the special parts of a description: tags, hashtags and links.
 */
data class DescriptionSpecialTextStyles(
    val tag: SpanStyle,
    val hashtag: SpanStyle,
    val link: SpanStyle
) {
    fun styleFor(kind: DescriptionLinkKind, text: String): SpanStyle {
        return when (kind) {
            DescriptionLinkKind.TAG -> tag
            DescriptionLinkKind.HASHTAG -> hashtag
            else -> when {
                // Any other kind is styled by its leading character, so text starting with "@" or
                // "#" still gets tag or hashtag styling.
                text.startsWith("@") -> tag
                text.startsWith("#") -> hashtag
                else -> link
            }
        }
    }
}
