package com.lanmedor.feedCore.widgets

import androidx.compose.ui.text.SpanStyle
import com.lanmedor.core.designsystem.IDesignSystemProvider
import androidx.compose.ui.text.AnnotatedString
import com.lanmedor.core.components.bgText.textStyleByName
import com.lanmedor.core.components.bgTextBuilder.bgTextBuilderHelper
import com.lanmedor.core.utility.Utility

/**
 * Resolved [SpanStyle]s for video detail content: date, meta, description, tag, hashtag, link,
 * plus expand/collapse toggle styles. Can be built from [VideoDetailSpecialTextConfig] using the design system.
 */
data class VideoDetailTextStyles(
    val date: SpanStyle,
    val meta: SpanStyle,
    val description: SpanStyle,
    val tag: SpanStyle,
    val hashtag: SpanStyle,
    val link: SpanStyle,
    val expandCollapse: ExpandCollapseTextStyles
) {
    /**
     * Builds resolved styles from config and design system.
     * The date is resolved against [meta]; tag, hashtag, link and expand/collapse against [link].
     */
    constructor(
        meta: SpanStyle,
        description: SpanStyle,
        link: SpanStyle,
        specialTextConfig: VideoDetailSpecialTextConfig?,
        designSystem: IDesignSystemProvider
    ) : this(
        date = specialTextConfig?.date.resolveSpanStyle(designSystem, meta),
        meta = specialTextConfig?.meta.resolveSpanStyle(designSystem, meta),
        description = specialTextConfig?.description.resolveSpanStyle(designSystem, description),
        tag = specialTextConfig?.tag.resolveSpanStyle(designSystem, link),
        hashtag = specialTextConfig?.hashtag.resolveSpanStyle(designSystem, link),
        link = specialTextConfig?.link.resolveSpanStyle(designSystem, link),
        expandCollapse = ExpandCollapseTextStyles(
            expand = specialTextConfig?.expand.resolveSpanStyle(designSystem, link),
            collapse = specialTextConfig?.collapse.resolveSpanStyle(designSystem, link)
        )
    )
}

internal fun buildVideoDescription(
    model: VideoDetailModel,
    styles: VideoDetailTextStyles,
): AnnotatedString = bgTextBuilderHelper {
    var wroteMeta = false

    if (model.showDate && model.date != null) {
        // The date is scaled down by 1000 before formatting, e.g. 90_000 becomes 90.
        normalText(Utility.formatPodcastDate(model.date / 1000), styles.date)
        wroteMeta = true
    }
    if (model.showDuration && model.time != null) {
        // wroteMeta keeps the separator between parts only, never leading.
        if (wroteMeta) normalText(" • ", styles.meta)
        normalText(Utility.formatPodcastDuration(model.time), styles.meta)
        wroteMeta = true
    }

    val descriptionText = model.description?.takeIf { it.isNotBlank() }
    val descriptionData = model.descriptionData
    // Both sources blank means only the date and duration (if any) are emitted, with no trailing
    // space.
    if (descriptionText == null && descriptionData.isNullOrBlank()) return@bgTextBuilderHelper
    if (wroteMeta) normalText(" ", styles.meta)
    descriptionDataText(
        descriptionData = descriptionData,
        fallbackText = descriptionText.orEmpty(),
        normalStyle = styles.description,
        specialTextStyles = DescriptionSpecialTextStyles(
            tag = styles.tag,
            hashtag = styles.hashtag,
            link = styles.link,
        ),
    )
}

internal fun AnnotatedString.withExpandCollapseText(
    isExpanded: Boolean,
    collapsedTextEnd: Int?,
    expandText: String,
    collapseText: String,
    styles: ExpandCollapseTextStyles,
): AnnotatedString = bgTextBuilderHelper {
    annotatedText(
        if (isExpanded) this@withExpandCollapseText
        else this@withExpandCollapseText.collapsedDescription(collapsedTextEnd)
    )
    when {
        // A blank label adds no clickable text.
        !isExpanded && expandText.isNotBlank() ->
            clickableText(expandText, DESCRIPTION_MORE_TAG, styles.expand)
        isExpanded && collapseText.isNotBlank() ->
            clickableText(collapseText, DESCRIPTION_LESS_TAG, styles.collapse)
    }
}

private fun AnnotatedString.collapsedDescription(
    endIndex: Int?,
): AnnotatedString {
    if (endIndex == null) return this
    // Out-of-range or negative ends are clamped, so subSequence never throws.
    val safeIndex = endIndex.coerceIn(0, text.length)
    // Trailing whitespace is dropped so the expand label follows the text directly, e.g. "abc  "
    // with end 5 becomes "abc".
    return subSequence(0, safeIndex.trimTrailingWhitespace(text))
}

private fun Int.trimTrailingWhitespace(text: String): Int {
    var trimmedEnd = this
    while (trimmedEnd > 0 && text[trimmedEnd - 1].isWhitespace()) {
        trimmedEnd--
    }
    return trimmedEnd
}

internal fun VideoDetailTextStyleConfig?.resolveSpanStyle(
    designSystem: IDesignSystemProvider,
    fallback: SpanStyle,
): SpanStyle {
    if (this == null) return fallback
    val configuredStyle = textStyle
        ?.let { designSystem.textStyleByName(it)?.textStyle?.toSpanStyle() }
    val configuredColor = textColor?.let { with(Utility) { it.toComposeColorOrNull() } }
    // A parsed color overrides the color of either the configured or the fallback style.
    return (configuredStyle ?: fallback).let { style ->
        configuredColor?.let { style.copy(color = it) } ?: style
    }
}
