package com.lanmedor.feedCore.widgets

/** Parameters for the seek preview popup. */
private data class SeekPreviewPopupParams(
    val dragProgressProvider: () -> Float,
    val duration: Long,
    val spriteUrl: String?,
    val showTime: Boolean,
    val showSprite: Boolean,
    val timeFormat: String,
    val widthPxProvider: () -> Float,
    val spriteWidthFraction: Float,
    val spriteAspectRatio: Float
)
