/*
 * Pairs a progress indicator's fill color with its track color.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.ui.graphics.Color

/**
 * Private, so visible only inside this file.
 */
private data class ProgressBarColors(
    val color: Color,
    val trackColor: Color
)
