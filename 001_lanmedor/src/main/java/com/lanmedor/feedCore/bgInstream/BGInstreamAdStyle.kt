package com.lanmedor.feedCore.bgInstream

import androidx.compose.ui.graphics.Color

import com.lanmedor.core.logger.BGSDKLogger

// Ad-chrome scrim alphas: the full overlay scrim and the lighter track scrim.
const val OVERLAY_SCRIM_ALPHA = 0.60f
const val TRACK_SCRIM_ALPHA   = 0.40f

/**
 * Parse an advertiser's hex brand colour, falling back to transparent when
 * the ad omits or malforms it.
 */
internal fun audioBackgroundColor(hex: String?): Color {
    // A blank string is treated like a missing one and skips parsing entirely.
    if (hex.isNullOrBlank()) return Color.Transparent
    // parseColor throws on malformed input, so runCatching logs and falls back to transparent
    // instead of crashing.
    return runCatching { Color(android.graphics.Color.parseColor(hex)) }
        .onFailure { BGSDKLogger.d("IABAdView: bad brand colour '$hex'") }
        .getOrDefault(Color.Transparent)
}
