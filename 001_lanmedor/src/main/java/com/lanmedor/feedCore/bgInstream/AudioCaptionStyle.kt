package com.lanmedor.feedCore.bgInstream

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgText.BGTextStyle

/**
 * Caption styling for audio ads.
 */
internal class AudioCaptionStyle(
    val textStyle: BGTextStyle,
    val maxLines: Int,
    /** Optional maximum width for the caption. */
    val maxWidth: Dp? = null,
    val background: Color = Color.Transparent,
    val pillPaddingHorizontal: Dp = 12.dp,
    val pillPaddingVertical: Dp = 8.dp,
    val fillHeight: Boolean = false,
)
