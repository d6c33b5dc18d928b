package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Dispose handler for a feed cell: clears the cell's card-window visibility
 * in the [FeedViewModel] when the cell leaves composition.
 */
internal class CardWindowVisibilityEffect(
    val feedViewModel: FeedViewModel,
    val item: FeedCellUIState,
) : DisposableEffectResult {
    /**
     * Runs when the cell leaves composition. The visibility entry is cleared by the item's
     * position, not by its uuid.
     */
    override fun dispose() {
        feedViewModel.clearCardWindowVisibility(item.index)
    }
}
