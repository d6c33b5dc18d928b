/*
 * Implements the feed module's drawable provider: every name lookup returns 0, and the module
 * reports itself as FEED_MODULE.
 */
package com.lanmedor.feed

import com.lanmedor.core.drawable.IDrawableProvider
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules

import javax.inject.Inject

class BGDrawableProvider @Inject constructor() : IDrawableProvider {
    override fun getDrawableId(name: BGDrawables): Int {
        // The feed module supplies no drawables of its own
        return 0
    }

    override fun getModuleName(): DrawableProviderModules {
        return DrawableProviderModules.FEED_MODULE
    }
}
