/*
 * Turns shared and section id lists plus a section id into feed cells by combining one data flow
 * per id. The result goes to the collector, and the existing transform receives the section ids
 * and the view model.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.FeedCellUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun SectionFeedPageViewModel.emitSectionFeeds(
    collector: FlowCollector<List<FeedCellUIState>>,
    triple: Triple<List<String>, List<String>, String>,
) {
    val sharedIds = triple.component1()
    val sectionIds = triple.component2()
    val secId = triple.component3()
    // Shared ids come first, then duplicates are dropped; for example, [a, b] and [b, c] give [a,
    // b, c].
    val allIds = (sharedIds + sectionIds).distinct()
    // No ids or a blank section id give one empty list, so combineTransform never gets an empty
    // flow list.
    val flow: Flow<List<FeedCellUIState>> = if (allIds.isNotEmpty() && secId.isNotEmpty()) {
        val sectionPaginatedIds = sectionIds.toSet()
        // The per-id flows follow allIds order.
        val flows = allIds.map { id -> feedDataRepository.findByKey(id) }
        // Combines the latest data of every id into the section's feed cells
        combineTransform(flows) { items ->
            FeedDataCombineTransform(sectionPaginatedIds, secId, this@emitSectionFeeds)(this, items)
        }
    } else {
        flowOf(emptyList())
    }
    collector.emitAll(flow)
}
