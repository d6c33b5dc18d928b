/*
 * Core SDK stand-in: how a feed view opens its items full screen.
 */
package com.lanmedor.core.navigation

sealed class FullScreenMode {
    /** Inside the view's own navigation host. */
    object WithinParent : FullScreenMode()

    /** In a full-screen activity of its own. */
    object Activity : FullScreenMode()
}

class BGNavigationConfig(val fullScreenMode: FullScreenMode = FullScreenMode.WithinParent)
