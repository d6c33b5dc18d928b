/*
 * Turns one snapshot of the combined feed array into indexed cell states and emits them as one
 * list, taking player ids from the view model.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.states.FeedCellUIState

import kotlinx.coroutines.flow.FlowCollector

class FeedDataCombineTransform(
    private val sectionPaginatedIds: Set<String>,
    private val secId: String,
    private val viewModel: SectionFeedPageViewModel,
) : suspend (FlowCollector<List<FeedCellUIState>>, Array<FeedItem?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<FeedCellUIState>>, items: Array<FeedItem?>) {
        // Keeps non-null items that are paginated or belong to secId; distinctBy keeps the first
        // item for each repeated id.
        val merged = items.filterNotNull().filter { item ->
            sectionPaginatedIds.contains(item.id) || item.section?.id == secId
        }.distinctBy { it.id }
        val cells = merged.mapIndexed { index, item ->
            FeedCellUIState(
                playerId = viewModel.getPlayerId(item.id),
                index = index,
                feedItem = item,
            )
        }
        collector.emit(cells)
    }
}
