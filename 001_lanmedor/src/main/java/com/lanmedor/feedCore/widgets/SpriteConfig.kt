package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional sprite display configuration. Every field is optional and defaults to `null`.
 */
@Serializable
data class SpriteConfig(
    // Fraction of the video's visible frame width the sprite should span on screen.
    @SerialName("width_fraction")
    val widthFraction: Float? = null,

    // width/height of one frame.
    @SerialName("aspect_ratio")
    val aspectRatio: Float? = null
)
