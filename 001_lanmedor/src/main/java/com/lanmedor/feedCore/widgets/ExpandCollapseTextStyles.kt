package com.lanmedor.feedCore.widgets

import androidx.compose.ui.text.SpanStyle

/**
 * Span styles for the expand and collapse suffixes of a description.
 */
data class ExpandCollapseTextStyles(
    val expand: SpanStyle,
    val collapse: SpanStyle
)
