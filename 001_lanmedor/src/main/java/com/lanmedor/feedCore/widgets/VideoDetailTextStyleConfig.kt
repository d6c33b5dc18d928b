package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text style config for one video detail token, read from "text_style" and "text_color".
 * Both values are optional and null when absent.
 */
@Serializable
data class VideoDetailTextStyleConfig(
    @SerialName("text_style")
    val textStyle: String? = null,

    @SerialName("text_color")
    val textColor: String? = null
)
