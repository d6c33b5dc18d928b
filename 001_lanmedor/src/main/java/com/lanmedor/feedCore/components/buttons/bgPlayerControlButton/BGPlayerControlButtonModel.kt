package com.lanmedor.feedCore.components.buttons.bgPlayerControlButton

import androidx.compose.ui.unit.DpSize

/**
 * Data model for the Player Control Button.
 */
data class BGPlayerControlButtonModel(
    val size: DpSize,
    val normalIcon: Int,
    val normalDesc: String,
    val selectedIcon: Int? = null,
    val selectedDesc: String? = null
)
