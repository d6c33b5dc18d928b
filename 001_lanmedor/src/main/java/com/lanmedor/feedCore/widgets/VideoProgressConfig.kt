/*
 * Holds serializable settings for a video progress widget: whether to show time and sprite, which
 * time format to use, and optional sprite settings.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field reads from the snake_case key named beside it, and a missing key takes its default,
 * so an empty object turns on both time and sprite with no sprite config.
 */
@Serializable
data class VideoProgressConfig(
    @SerialName("show_time") val showTime: Boolean = true,
    @SerialName("show_sprite") val showSprite: Boolean = true,
    @SerialName("time_format") val timeFormat: String = DEFAULT_VIDEO_PROGRESS_TIME_FORMAT,
    @SerialName("sprite") val sprite: SpriteConfig? = null
)
