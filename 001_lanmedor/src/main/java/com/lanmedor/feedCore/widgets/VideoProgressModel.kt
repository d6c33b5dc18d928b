/*
 * Immutable settings with defaults; copy() makes variants, and equality compares all five fields.
 */
package com.lanmedor.feedCore.widgets

data class VideoProgressModel(
    val showTime: Boolean = true,
    val showSprite: Boolean = true,
    val timeFormat: String = DEFAULT_VIDEO_PROGRESS_TIME_FORMAT,
    val spriteWidthFraction: Float = 0.23f,
    val spriteAspectRatio: Float = 9f / 16f
)
