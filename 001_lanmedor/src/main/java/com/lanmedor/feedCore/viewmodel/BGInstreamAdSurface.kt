/*
 * Names the two surfaces an instream ad can appear on: inline or fullscreen.
 */
package com.lanmedor.feedCore.viewmodel

enum class BGInstreamAdSurface {
    INLINE,
    FULLSCREEN,
}
