/*
 * Turns a list of feed ids into one stream of cell states, one per id in the same order, each
 * marked with whether its media should start loading.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class FeedCellsTransform(private val viewModel: EmbedViewModel) {
    suspend fun transform(collector: FlowCollector<List<FeedCellUIState>>, ids: List<String>) {
        collector.emitAll(
            if (ids.isEmpty()) {
                // combine over zero flows emits nothing, so an empty id list gets a single empty
                // list instead.
                flowOf(emptyList())
            } else {
                combine(
                    *ids
                        .mapIndexed { index, id ->
                            viewModel.feedDataRepository
                                .findByKey(id)
                                .map {
                                    if (viewModel.isInitiallyFocused && index == 0) { // If embed is initially focused and the item is first item in feed then start loading its media
                                        it.copy(startLoadingMedia = true)
                                    } else {
                                        // mediaLoadingInfo is read each time the repository emits,
                                        // and an id missing from it gets false; e.g. ids [a, b],
                                        // not focused, info {b: true} gives false, true.
                                        it.copy(startLoadingMedia = viewModel.mediaLoadingInfo[id] ?: false)
                                    }
                                }
                        }
                        .toTypedArray()
                ) {
                    it.map { item -> item as FeedCellUIState }
                }
            }
        )
    }
}
