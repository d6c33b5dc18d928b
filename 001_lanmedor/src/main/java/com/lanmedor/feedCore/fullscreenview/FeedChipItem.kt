package com.lanmedor.feedCore.fullscreenview

import androidx.compose.ui.graphics.Color
import com.lanmedor.feedCore.theme.lightOverlay

/**
 * Reusable chip item
 */
data class FeedChipItem(
    val label: String,
    val imageUrl: String? = null,
    val placeholderColor: Color = lightOverlay.copy(alpha = 0.2f),
    val placeholderTextColor: Color = Color.White,
    val useProfileContainer: Boolean = false,
    val showImage: Boolean = true,
    val showInitials: Boolean = true,
    val badgeStatus: Int? = null,
)
