/*
 * Forwards the ids stored under a section key to the collector, reading them from
 * feedListRepository.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun SectionFeedPageViewModel.emitSectionFeedIdsByKey(
    collector: FlowCollector<List<String>>,
    key: String,
) {
    // An empty key never reaches the repository; one empty list is emitted instead.
    val flow: Flow<List<String>> = if (key.isEmpty()) {
        flowOf(emptyList())
    } else {
        feedListRepository.findByKey(key)
    }
    collector.emitAll(flow)
}
