/*
 * Streams the list of feed ids stored under one key, from the feed list repository, into the given
 * collector.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FeedListTransform(private val viewModel: EmbedViewModel) {
    suspend fun transform(collector: FlowCollector<List<String>>, id: String) {
        collector.emitAll(viewModel.feedListRepository.findByKey(id))
    }
}
