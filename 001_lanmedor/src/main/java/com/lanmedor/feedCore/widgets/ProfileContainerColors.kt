/*
 * Picks the colors for a profile container pill from the app theme and formats its title.
 * resolvedProfileContainerColors is the entry point. A non-null selectedProgress blends the dark
 * palette toward the light one. Otherwise the model's theme picks one fixed palette, or the system
 * dark-mode setting does when theme is null. Each palette comes from a ProfileContainerColors
 * factory, fed with colors that are read from LocalThemeModel and converted through Utility.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.lanmedor.feedCore.theme.Gray900
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.theme.darkOverlay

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
     * Blends each field on its own between this palette and target: fraction 0 returns this
     * palette's colors and 1 returns target's. The fraction is passed through unclamped, so
     * callers clamp it first.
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
     * The factories only map a few input colors onto the eight fields. Alpha copies such as 0.2f
     * give the tinted backgrounds and placeholders.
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

/**
 * selectedProgress takes precedence: when it is set, theme is ignored and the returned colors sit
 * between the two palettes.
 */
@Composable fun ProfileContainerModel.resolvedProfileContainerColors(): ProfileContainerColors {
    selectedProgress?.let { progress ->
        return interpolatedProfileContainerColors(progress)
    }
    // A null theme falls back to the system setting, so the same model can render differently in
    // light and dark mode.
    val resolvedTheme = theme ?: systemProfilePillTheme()
    return when (resolvedTheme) {
        ProfilePillTheme.LIGHT -> lightProfileContainerColors()
        ProfilePillTheme.DARK -> darkProfileContainerColors()
    }
}

@Composable fun interpolatedProfileContainerColors(selectedProgress: Float): ProfileContainerColors {
    val dark = darkProfileContainerColors()
    val light = lightProfileContainerColors()
    // Progress runs from dark to light: 0 gives the dark palette, 0.5 a halfway mix, and an
    // out-of-range 1.4 is clamped to 1, which is fully light.
    return dark.lerp(light, selectedProgress.coerceIn(0f, 1f))
}

@Composable fun lightProfileContainerColors(): ProfileContainerColors {
    val model = LocalThemeModel.current
    // The with scope brings Utility's toComposeColor into reach for the theme's color values.
    return with(Utility) {
        ProfileContainerColors.light(
            primary = model.primary.primaryMain.toComposeColor(),
            secondary = model.secondary.secondaryMain.toComposeColor(),
            tertiary200 = model.tertiary.tertiary200.toComposeColor(),
        )
    }
}

/**
 * Only tertiary100 from the theme is used; the close background uses the fixed darkOverlay
 * instead.
 */
@Composable private fun darkProfileContainerColors(): ProfileContainerColors {
    val model = LocalThemeModel.current
    return with(Utility) {
        ProfileContainerColors.dark(
            foreground = model.tertiary.tertiary100.toComposeColor(),
            overlay = darkOverlay,
        )
    }
}

@Composable private fun systemProfilePillTheme(): ProfilePillTheme =
    if (isSystemInDarkTheme()) ProfilePillTheme.DARK else ProfilePillTheme.LIGHT

fun String?.profileContainerTitle(kind: ProfilePillKind): String? {
    val value = this?.takeIf { it.isNotBlank() } ?: return null
    if (kind == ProfilePillKind.BRAND) return value
    if (value.startsWith("@")) return value
    return "@$value"
}

fun ProfilePillKind.shouldShowBrandBadge(): Boolean = this == ProfilePillKind.BRAND

/**
 * Uses the same tertiary100 foreground as the dark palette, but via darkSmall, so the normal badge
 * is fully opaque instead of at 0.6 alpha.
 */
@Composable fun repostedByBadgeColors(): ProfileContainerColors = with(Utility) {
    val model = LocalThemeModel.current
    ProfileContainerColors.darkSmall(foreground = model.tertiary.tertiary100.toComposeColor())
}
