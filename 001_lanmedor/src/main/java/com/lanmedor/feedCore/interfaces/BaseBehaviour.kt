package com.lanmedor.feedCore.interfaces

import com.lanmedor.core.states.FeedCellUIState

/**
 * Navigation hooks a feed uses to open full screen or return.
 */
interface BaseBehaviour {
    /** Opens the full-screen viewer for [item]. */
    fun navigateToFullScreen(item: FeedCellUIState)

    /** Goes back to the host. */
    fun navigateBack()
}
