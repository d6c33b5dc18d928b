/*
 * Streams the embed model stored under the given id, from the view model's embed repository, into
 * a caller-supplied collector.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.EmbedModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class EmbedModelTransform(private val viewModel: EmbedViewModel) {
    suspend fun transform(collector: FlowCollector<EmbedModel?>, id: String) {
        collector.emitAll(viewModel.embedDataRepository.findByKey(id))
    }
}
