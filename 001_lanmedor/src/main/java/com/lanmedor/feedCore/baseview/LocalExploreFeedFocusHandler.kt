package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Handler for explore feed focus requests. `null` unless a handler is provided.
 */
val LocalExploreFeedFocusHandler: ProvidableCompositionLocal<((ExploreFeedFocusRequest) -> Unit)?> =
    compositionLocalOf { null }
