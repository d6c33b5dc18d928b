/*
 * Shared Compose colors: opaque ARGB gray and overlay tones, plus half-transparent black.
 */
package com.lanmedor.feedCore.theme

import androidx.compose.ui.graphics.Color

val Gray900 = Color(0xFF1D1F20)

val gray600 = Color(0xFF767B81)


val darkOverlay = Color(0xFF131415)
val lightOverlay = Color(0xFFF4F5F6)

val black50 = Color.Black.copy(alpha = 0.5f)
