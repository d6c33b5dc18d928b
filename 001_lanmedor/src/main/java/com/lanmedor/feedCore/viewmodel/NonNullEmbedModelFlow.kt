/*
 * Passes on only the non-null values from a flow of optional EmbedModel, so collectors get
 * EmbedModel without null checks.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.EmbedModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class NonNullEmbedModelFlow (private val flow: Flow<EmbedModel?>) : Flow<EmbedModel> {
    override suspend fun collect(collector: FlowCollector<EmbedModel>) {
        flow.filterNotNull()
            .collect(collector)
    }
}
