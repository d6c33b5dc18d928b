@file:JvmName("FeedChromeDimensKt")

package com.lanmedor.feedCore.utility

/**
 * Compile-time constant, so callers inline 0.98f and must be recompiled after a change.
 */
const val SEARCH_BAR_ICON_THRESHOLD = 0.98f
