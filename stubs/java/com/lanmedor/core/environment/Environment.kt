/*
 * Core SDK stand-in: what a feed screen tells the components drawn inside it about itself.
 */
package com.lanmedor.core.environment

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.model.ViewTypeConfig

/** The view type (embed, placement...) of the feed screen around a component. */
val LocalViewTypeConfig = staticCompositionLocalOf<ViewTypeConfig?> { null }
