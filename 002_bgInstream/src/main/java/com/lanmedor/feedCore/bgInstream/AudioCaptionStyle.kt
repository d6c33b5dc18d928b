package com.lanmedor.feedCore.bgInstream

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Styling for the audio caption pill.
 */
class AudioCaptionStyle(
    val maxLines: Int,
    /** Max width of the pill; null = unbounded. */
    val maxWidth: Dp? = null,
    /** Pill background. Default fully transparent. */
    val background: Color = Color.Transparent,
    val pillPaddingHorizontal: Dp = 12.dp,
    val pillPaddingVertical: Dp = 8.dp,
    /** Whether the caption fills the available height. Default false. */
    val fillHeight: Boolean = false,
)
