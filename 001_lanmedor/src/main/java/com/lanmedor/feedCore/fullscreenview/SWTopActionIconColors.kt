package com.lanmedor.feedCore.fullscreenview

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * Colors for a top-container action icon.
 *
 * [innerBackground] is the round fill behind the icon.
 * [iconTint] tints the icon.
 */
internal data class SWTopActionIconColors(
    val innerBackground: Color,
    val iconTint: Color
) {
    /**
     * Blends both colors by the same fraction: 0 returns this object's colors, 1 returns target's
     * colors, and 0.5 sits midway.
     */
    fun lerp(target: SWTopActionIconColors, fraction: Float): SWTopActionIconColors =
        SWTopActionIconColors(
            innerBackground = lerp(innerBackground, target.innerBackground, fraction),
            iconTint = lerp(iconTint, target.iconTint, fraction)
        )
}
