/*
 * Pipes the feed list repository's flow for one id into a caller's collector.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FeedListLatestEmitter(
    private val viewModel: PlacementViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<List<String>>, id: String) {
        // emitAll keeps the caller suspended for as long as that repository flow keeps emitting.
        collector.emitAll(viewModel.feedListRepository.findByKey(id))
    }
}
