package com.lanmedor.feedCore.widgets

/**
 * By default this shows two lines, can expand without a line limit, uses "..." as expand text and
 * ignores link clicks.
 */
data class VideoDetailModel(
    val date: Long?,
    val time: Long?,
    val description: String?,
    val isExpanded: Boolean = false,
    val descriptionData: String? = null,
    val showDate: Boolean = true,
    val showDuration: Boolean = true,
    val maxLines: Int = 2,
    val expandableMaxLines: Int = Int.MAX_VALUE,
    val expandableMaxRatio: Float = 0.75f,
    val isExpandable: Boolean = true,
    val expandText: String = "...",
    val collapseText: String = "",
    val specialText: VideoDetailSpecialTextConfig? = null,
    val onDescriptionLinkClick: (DescriptionLinkAction) -> Unit = {},
    val onExpandedChange: ((Boolean) -> Unit)? = null,
)
