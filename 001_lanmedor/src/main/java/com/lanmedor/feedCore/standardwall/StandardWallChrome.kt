/*
 * Draws the dark gradient scrims that lie over the top and bottom edges of standard wall pages.
 * Each scrim is a full-width Compose Box whose background is a vertical black gradient. Both
 * scrims take their alphas and their height from the same constants, so changing one value changes
 * both. The bottom scrim mirrors the top one.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Top/bottom gradient scrims drawn over the standard wall pages.
 */
object StandardWallChrome {

    /** Alpha of the dark end of the scrim gradient. */
    private const val SCRIM_TOP_ALPHA = 0.55f

    /**
     * Fraction of the scrim height where SCRIM_MID_ALPHA applies. With the 140dp height this point
     * is 63dp below the top edge.
     */
    private const val SCRIM_MID_STOP = 0.45f

    /** Alpha of the mid-gradient stop. */
    private const val SCRIM_MID_ALPHA = 0.22f

    /** Height of the top chrome scrim. */
    val topScrimHeight: Dp = 140.dp

    /**
     * The caller places the scrim through modifier. The black fades from alpha 0.55 at the top
     * edge to 0.22 at 63dp, then to fully transparent at the bottom edge.
     */
    @Composable
    internal fun TopScrim(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(topScrimHeight)
                .background(
                    Brush.verticalGradient(
                        0f to Color.Black.copy(alpha = SCRIM_TOP_ALPHA),
                        SCRIM_MID_STOP to Color.Black.copy(alpha = SCRIM_MID_ALPHA),
                        1f to Color.Transparent,
                    )
                )
        )
    }

    /**
     * This is the mirror of TopScrim. Its 0.55 stop equals 1 minus SCRIM_MID_STOP, so the 0.22
     * alpha point sits 63dp above the bottom edge. Its height also comes from topScrimHeight.
     */
    @Composable
    internal fun BottomScrim(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(topScrimHeight)
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.55f to Color.Black.copy(alpha = SCRIM_MID_ALPHA),
                        1f to Color.Black.copy(alpha = SCRIM_TOP_ALPHA),
                    )
                )
        )
    }
}
