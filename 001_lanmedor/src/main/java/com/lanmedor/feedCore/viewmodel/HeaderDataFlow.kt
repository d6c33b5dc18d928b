/*
 * Wraps each upstream embed model in EmbedHeaderData and emits it. This happens even when the
 * model is null, so collectors get one header per upstream value.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.EmbedModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeaderDataFlow(
    private val upstream: Flow<EmbedModel?>
) : Flow<HeaderData?> {
    
    override suspend fun collect(collector: FlowCollector<HeaderData?>) {
        upstream.collect { embedModel -> 
            collector.emit(EmbedHeaderData(embedModel))
        }
    }
}
