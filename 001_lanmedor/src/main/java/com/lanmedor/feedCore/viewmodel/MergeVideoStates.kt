package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

// Reuses the existing video state for each player id with its new position, or creates a fresh one.
suspend fun mergeVideoStates(previous: List<FeedCellVideoState>, cells: List<FeedCellUIState>): List<FeedCellVideoState> {
    // If player ids repeat, associateBy keeps the last matching previous state.
    val previousMap = previous.associateBy { it.playerId }
    // Result order follows cells; previous states whose player id is absent are dropped.
    return cells.mapIndexed { index, cell ->
        previousMap[cell.playerId]?.copy(index = index) ?: FeedCellVideoState(playerId = cell.playerId, index = index)
    }
}
