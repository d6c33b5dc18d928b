/*
 * Core SDK stand-in: the brand theme handed down the composition.
 */
package com.lanmedor.core.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.model.ThemeModel

val LocalThemeModel = staticCompositionLocalOf { ThemeModel() }
