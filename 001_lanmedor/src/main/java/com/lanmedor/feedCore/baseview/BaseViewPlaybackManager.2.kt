package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.staticCompositionLocalOf

/** Provides the [BaseViewPlaybackManager] to every BaseView in the tree; null when none is provided. */
val LocalBaseViewPlaybackManager = staticCompositionLocalOf<BaseViewPlaybackManager?> {
    // A static local, so providing a different manager recomposes the whole subtree.
    null
}
