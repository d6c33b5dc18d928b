package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Index-preserving per-id feed data. An empty id list emits an empty list; otherwise the
 * per-id flows are combined in order.
 */
internal fun SWFeedPageViewModel.feedDataFlow(ids: List<String>): Flow<List<FeedCellUIState>> =
    if (ids.isEmpty()) {
        // combine over zero flows emits nothing, so the empty list is emitted directly.
        flowOf(emptyList())
    } else {
        // Missing cells become defaults carrying their id and list index.
        val flows = ids.mapIndexed { index, id ->
            feedDataRepository.findByKey(id).map { item ->
                item?.let { FeedCellUIState(getPlayerId(id), index, it) } ?: FeedCellUIState.default(id = id, order = index)
            }
        }
        combine(flows) { array -> array.toList() }
    }
