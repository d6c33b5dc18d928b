package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.theme.darkOverlay

@Composable fun ProfileContainerModel.resolvedProfileContainerColors(): ProfileContainerColors {
    // A non-null progress overrides theme entirely and blends the dark and light colors instead.
    selectedProgress?.let { progress ->
        return interpolatedProfileContainerColors(progress)
    }
    // With no explicit theme, the pill follows the system dark-mode setting.
    val resolvedTheme = theme ?: systemProfilePillTheme()
    return when (resolvedTheme) {
        ProfilePillTheme.LIGHT -> lightProfileContainerColors()
        ProfilePillTheme.DARK -> darkProfileContainerColors()
    }
}

@Composable fun interpolatedProfileContainerColors(selectedProgress: Float): ProfileContainerColors {
    val dark = darkProfileContainerColors()
    val light = lightProfileContainerColors()
    // Progress is clamped to 0..1 first, so a value such as 1.5 blends as 1.
    return dark.lerp(light, selectedProgress.coerceIn(0f, 1f))
}

@Composable fun lightProfileContainerColors(): ProfileContainerColors {
    val model = LocalThemeModel.current
    return with(Utility) {
        ProfileContainerColors.light(
            background = model.primary.primaryMain.toComposeColor(),
            foreground = model.secondary.secondaryMain.toComposeColor(),
            overlay = model.tertiary.tertiary200.toComposeColor(),
        )
    }
}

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
    // Null or blank titles produce no title at all.
    val value = this?.takeIf { it.isNotBlank() } ?: return null
    if (kind == ProfilePillKind.BRAND) return value
    // Non-brand titles get exactly one leading "@": "name" becomes "@name", and "@name" stays as
    // is.
    if (value.startsWith("@")) return value
    return "@$value"
}

fun ProfilePillKind.shouldShowBrandBadge(): Boolean = this == ProfilePillKind.BRAND

@Composable fun repostedByBadgeColors(): ProfileContainerColors = with(Utility) {
    val model = LocalThemeModel.current
    ProfileContainerColors.darkSmall(foreground = model.tertiary.tertiary100.toComposeColor())
}
