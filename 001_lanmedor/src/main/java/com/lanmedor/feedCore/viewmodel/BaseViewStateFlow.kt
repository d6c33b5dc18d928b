/*
 * Turns a stream of embed models into view states, one BaseViewState per upstream emission. A
 * second wrapper passes a loosely typed source to BaseViewStateCollector, which wraps the
 * downstream collector.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.enums.LinkOutOrientationType
import com.lanmedor.core.model.EmbedModel
import com.lanmedor.core.states.BaseViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BaseViewStateFlow(
    private val upstream: Flow<EmbedModel?>
) : Flow<BaseViewState> {
    
    override suspend fun collect(collector: FlowCollector<BaseViewState>) {
        upstream.collect { embedModel -> 
            val orientation = LinkOutOrientationType.PORTRAIT.value
            // A null model or any null step in the chain gives false, because only an explicit
            // true passes the comparison.
            val isShowLinks = embedModel?.customization?.links?.isShowLinks == true
            collector.emit(
                BaseViewState(
                    orientation,
                    isShowLinks
                )
            )
        }
    }
}

/**
 * Flow mapper from PlacementModel stream to BaseViewState stream.
 */
internal class PlacementBaseViewStateFlow(private val source: Flow<Any?>) : Flow<BaseViewState?> {
    override suspend fun collect(collector: FlowCollector<BaseViewState?>) {
        source.collect(BaseViewStateCollector(collector))
    }
}
