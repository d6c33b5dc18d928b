package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Size and tint options for a profile pill's image.
 */
@Serializable
data class ProfilePillImageLayout(
    @SerialName("size")
    val size: ProfilePillSize? = null,
    @SerialName("tint_color")
    val tintColor: String? = null,
)
