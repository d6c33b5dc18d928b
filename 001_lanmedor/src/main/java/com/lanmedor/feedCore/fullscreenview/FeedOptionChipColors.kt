/*
 * Holds a chip's background, border and text colours. lerp blends all three toward a target by the
 * same fraction, where 0 gives this set and 1 gives the target.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.ui.graphics.Color

internal data class FeedOptionChipColors(
    val background: Color,
    val border: Color,
    val text: Color
) {
    fun lerp(
        target: FeedOptionChipColors,
        fraction: Float
    ): FeedOptionChipColors {
        return FeedOptionChipColors(
            background = androidx.compose.ui.graphics.lerp(background, target.background, fraction),
            border = androidx.compose.ui.graphics.lerp(border, target.border, fraction),
            text = androidx.compose.ui.graphics.lerp(text, target.text, fraction)
        )
    }
}
