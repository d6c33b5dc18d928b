package com.lanmedor.feedCore.widgets

/** Bundles the four drag-callback lambdas of a seekable progress track. */
private data class SeekableProgressDragActions(
    val onDragStart: (Float) -> Unit,
    val onDrag: (Float) -> Unit,
    val onDragEnd: () -> Unit,
    val onDragCancel: () -> Unit
)
