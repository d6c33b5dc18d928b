/*
 * Closed set of feed navigation actions: open an item full screen, or go back.
 */
package com.lanmedor.feedCore.baseview

import com.lanmedor.core.states.FeedCellUIState

sealed class BGNavigationAction {

    data class NavigateToFullScreen(
        val item: FeedCellUIState
    ) : BGNavigationAction()

    object NavigateBack : BGNavigationAction()
}
