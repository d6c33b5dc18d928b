package com.lanmedor.feedCore.widgets

/** Bundles the three state/provider lambdas of a seekable progress track. */
private data class SeekableProgressProviders(
    val progress: () -> Float,
    val dragProgress: () -> Float,
    val animatedThumbRadius: () -> Float
)
