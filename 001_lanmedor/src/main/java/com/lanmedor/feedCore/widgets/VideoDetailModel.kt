/*
 * Holds what a video detail widget needs: timestamps, plain and structured description, visibility
 * flags, line limits for the collapsed and expanded states, expand and collapse labels, and click
 * and expansion callbacks.
 */
package com.lanmedor.feedCore.widgets

/**
 * Every field after description has a default, so callers pass only what differs.
 */
data class VideoDetailModel(
    val date: Long?,
    val time: Long?,
    val description: String?,
    val isExpanded: Boolean = false,
    val descriptionData: String? = null,
    val showDate: Boolean = true,
    val showDuration: Boolean = true,
    val maxLines: Int = DEFAULT_VIDEO_DETAIL_MAX_LINES,
    val expandableMaxLines: Int = Int.MAX_VALUE,
    val expandableMaxRatio: Float = DEFAULT_EXPANDABLE_MAX_RATIO,
    val isExpandable: Boolean = true,
    val expandText: String = DEFAULT_EXPAND_TEXT,
    val collapseText: String = DEFAULT_COLLAPSE_TEXT,
    val specialText: VideoDetailSpecialTextConfig? = null,
    val onDescriptionLinkClick: (DescriptionLinkAction) -> Unit = {},
    val onExpandedChange: ((Boolean) -> Unit)? = null,
)
