package com.lanmedor.feedCore.widgets

/** Parameters grouped for a seekable linear progress indicator. */
private data class SeekableLinearProgressParams(
    val progress: () -> Float,
    val onSeek: (Float) -> Unit,
    val durationProvider: () -> Long,
    val spriteUrl: String?,
    val model: VideoProgressModel = VideoProgressModel()
)
