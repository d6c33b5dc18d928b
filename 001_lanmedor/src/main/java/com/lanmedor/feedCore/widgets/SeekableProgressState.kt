/*
 * Turns finger offsets into 0–1 seek fractions of the measured width: drags store the fraction and
 * show the thumb, drag end reports it via onSeek then clears, cancel clears without reporting, and
 * handleSeek reports a tap directly.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class SeekableProgressState(val onSeek: (Float) -> Unit) {
    // State for measuring the layout width
    var widthPx by mutableFloatStateOf(0f)

    var dragProgress by mutableStateOf<Float?>(null)
    val isDragging: Boolean get() = dragProgress != null
    var isThumbVisible by mutableStateOf(false)

    fun handleSeek(offsetPx: Float) {
        if (widthPx > 0f) {
            // Zero width means unmeasured, so nothing is reported; e.g. 150px on 300px gives 0.5,
            // and -20px clamps to 0.
            val newProgress = (offsetPx / widthPx).coerceIn(0f, 1f)
            onSeek(newProgress)
        }
    }

    /**
     * The shared logic for calculating the progress based on the finger's position.
     */
    fun updateDragProgress(offsetPx: Float) {
        isThumbVisible = true
        if (widthPx > 0f) {
            dragProgress = (offsetPx / widthPx).coerceIn(0f, 1f)
        }
    }

    fun onDragEnd() {
        dragProgress?.let { onSeek(it) }
        dragProgress = null
        isThumbVisible = false
    }

    fun onDragCancel() {
        isThumbVisible = false
        dragProgress = null
    }
}
