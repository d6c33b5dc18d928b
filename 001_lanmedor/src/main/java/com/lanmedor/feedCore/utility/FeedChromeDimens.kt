/*
 * Shared spacing, icon, chip and loader sizes for feed chrome, with two top insets derived from
 * them.
 */
package com.lanmedor.feedCore.utility

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object FeedChromeDimens {
    val spacingXSmall: Dp = 2.dp
    val spacingSmall: Dp = 4.dp
    val spacingMedium: Dp = 8.dp
    val spacingLarge: Dp = 12.dp
    val spacingXLarge: Dp = 16.dp

    val iconSize: Dp = 36.dp
    val iconInnerSize: Dp = 28.dp
    val glyphSize: Dp = 18.dp

    val chipHeight: Dp = 32.dp
    val loaderSize: Dp = 80.dp

    val searchBarEdgeFadeWidth: Dp = 40.dp
    /**
     * 12 + 32 = 44.dp.
     */
    val sectionTopChromeInset: Dp = spacingLarge + chipHeight
    /**
     * 36 + 8 × 2 = 52.dp.
     */
    val standardWallTopChromeInset: Dp = iconSize + spacingMedium * 2
}

const val SEARCH_BAR_ICON_THRESHOLD = 0.98f
