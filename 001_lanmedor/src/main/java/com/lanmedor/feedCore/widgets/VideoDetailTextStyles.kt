package com.lanmedor.feedCore.widgets

import androidx.compose.ui.text.SpanStyle
import com.lanmedor.core.designsystem.IDesignSystemProvider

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
        date = resolveSpanStyle(specialTextConfig?.date, designSystem, meta),
        meta = resolveSpanStyle(specialTextConfig?.meta, designSystem, meta),
        description = resolveSpanStyle(specialTextConfig?.description, designSystem, description),
        tag = resolveSpanStyle(specialTextConfig?.tag, designSystem, link),
        hashtag = resolveSpanStyle(specialTextConfig?.hashtag, designSystem, link),
        link = resolveSpanStyle(specialTextConfig?.link, designSystem, link),
        expandCollapse = ExpandCollapseTextStyles(
            expand = resolveSpanStyle(specialTextConfig?.expand, designSystem, link),
            collapse = resolveSpanStyle(specialTextConfig?.collapse, designSystem, link)
        )
    )
}
