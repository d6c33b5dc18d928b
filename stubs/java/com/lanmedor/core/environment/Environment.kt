/*
 * Core SDK stand-in: which feed view (embed or placement) the composition below belongs to.
 */
package com.lanmedor.core.environment

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.model.ViewTypeConfig

val LocalViewTypeConfig = staticCompositionLocalOf<ViewTypeConfig?> { null }
