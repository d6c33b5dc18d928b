package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

/**
 * Builds the per-cell video state list for the current cells.
 *
 * Existing video states are matched by player id and kept with the
 * cell's new index; cells without one get a fresh state.
 */
internal fun feedVideoData(
    playerState: List<FeedCellVideoState>,
    cells: List<FeedCellUIState>
): List<FeedCellVideoState> {
    // If two states share a playerId, associateBy keeps the last one.
    val byId = playerState.associateBy { it.playerId }

    // Output size and order always follow cells, and states whose id matches no cell are dropped.
    // Cells [b, a] with an existing state for a give a's copy index 1.
    return cells.mapIndexed { index, data ->
        val existing = byId[data.playerId]
        if (existing != null) {
            // reuse the existing player state with the new index.
            existing.copy(index = index)
        } else {
            // it will add the new data as it is a new player data.
            FeedCellVideoState(
                playerId = data.playerId,
                index = index
            )
        }
    }
}
