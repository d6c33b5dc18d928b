/*
 * Rebuilds video states for the current cells, reusing previous states matched by player id.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

private fun mergeFeedVideoData(
    previous: List<FeedCellVideoState>,
    cells: List<FeedCellUIState>,
): List<FeedCellVideoState> {
    val byPlayerId = previous.associateBy { it.playerId }
    // A matched state is marked expanded and then copied with its new index, so p1 at index 3
    // becomes index 0 when it is the first cell.
    return cells.mapIndexed { index, cell ->
        byPlayerId[cell.playerId]?.also { it.expanded.value = true }?.copy(index = index)
            ?: FeedCellVideoState(
                playerId = cell.playerId,
                index = index,
                expanded = mutableStateOf(true),
            )
    }
}
