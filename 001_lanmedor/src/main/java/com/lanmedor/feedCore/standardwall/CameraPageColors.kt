/*
 * Holds the colours that style a camera page.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.ui.graphics.Color

internal data class CameraPageColors(
    val primaryColor: Color,
    val titleColor: Color,
    val descriptionColor: Color,
    val iconCircleBackground: Color
)
