package com.lanmedor.feedCore.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.lanmedor.feedCore.theme.Gray900

/**
 * Every field must also be interpolated in lerp. Otherwise a new field either breaks that
 * constructor call or, if it has a default, jumps instead of animating.
 */
data class ProfileContainerColors(
    val text: Color,
    val normalBadgeTint: Color,
    val verifiedBadgeTint: Color,
    val brandTagBackground: Color,
    val brandTagText: Color,
    val closeBackground: Color,
    val closeIcon: Color,
    val avatarPlaceholder: Color,
) {
    /**
     * Blends each color separately. Fraction 0 gives this palette, 1 gives target, and 0.25 gives
     * colors a quarter of the way to target. The three-argument lerp calls resolve to the imported
     * Color lerp, not this member.
     */
    fun lerp(target: ProfileContainerColors, fraction: Float) = ProfileContainerColors(
        text = lerp(text, target.text, fraction),
        normalBadgeTint = lerp(normalBadgeTint, target.normalBadgeTint, fraction),
        verifiedBadgeTint = lerp(verifiedBadgeTint, target.verifiedBadgeTint, fraction),
        brandTagBackground = lerp(brandTagBackground, target.brandTagBackground, fraction),
        brandTagText = lerp(brandTagText, target.brandTagText, fraction),
        closeBackground = lerp(closeBackground, target.closeBackground, fraction),
        closeIcon = lerp(closeIcon, target.closeIcon, fraction),
        avatarPlaceholder = lerp(avatarPlaceholder, target.avatarPlaceholder, fraction),
    )

    /**
     * copy(alpha = …) replaces the alpha rather than scaling it. A foreground at alpha 0.8 still
     * yields a 0.6 normal badge tint, not 0.48.
     */
    companion object {
        // Dark palette derived from a foreground color; the close background comes from the overlay.
        fun dark(foreground: Color, overlay: Color) = ProfileContainerColors(
            text = foreground,
            normalBadgeTint = foreground.copy(alpha = 0.6f),
            verifiedBadgeTint = foreground,
            brandTagBackground = foreground.copy(alpha = 0.2f),
            brandTagText = foreground,
            closeBackground = overlay.copy(alpha = 0.5f),
            closeIcon = foreground,
            avatarPlaceholder = foreground.copy(alpha = 0.2f),
        )

        // Light palette built from theme colors; text and close icon use Gray900.
        fun light(primary: Color, secondary: Color, tertiary200: Color) = ProfileContainerColors(
            text = Gray900,
            normalBadgeTint = secondary,
            verifiedBadgeTint = primary,
            brandTagBackground = tertiary200,
            brandTagText = secondary,
            closeBackground = tertiary200,
            closeIcon = Gray900,
            avatarPlaceholder = tertiary200,
        )

        // Dark palette where both badge tints use the plain foreground color.
        fun darkSmall(foreground: Color) = ProfileContainerColors(
            text = foreground,
            normalBadgeTint = foreground,
            verifiedBadgeTint = foreground,
            brandTagBackground = foreground.copy(alpha = 0.2f),
            brandTagText = foreground,
            closeBackground = foreground.copy(alpha = 0.5f),
            closeIcon = foreground,
            avatarPlaceholder = foreground.copy(alpha = 0.2f),
        )
    }
}
