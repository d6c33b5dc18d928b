package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for the expandable video detail section.
 *
 * All fields have static defaults, so omitting the block entirely or providing a partial
 * block is safe — only the keys present in the serialized input override the defaults.
 */
@Serializable
data class FSPVideoDetailConfig(
    @SerialName("show_date") val showDate: Boolean = true,
    @SerialName("show_duration") val showDuration: Boolean = true,
    @SerialName("max_lines") val maxLines: Int = DEFAULT_VIDEO_DETAIL_MAX_LINES,
    @SerialName("expandable_max_lines") val expandableMaxLines: Int? = null,
    @SerialName("expandable_max_ratio") val expandableMaxRatio: Float? = null,
    @SerialName("is_expandable") val isExpandable: Boolean = true,
    @SerialName("expand_text") val expandText: String = DEFAULT_EXPAND_TEXT,
    @SerialName("collapse_text") val collapseText: String = DEFAULT_COLLAPSE_TEXT,
    @SerialName("special_text") val specialText: VideoDetailSpecialTextConfig? = null
)
