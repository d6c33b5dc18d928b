package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.states.BaseViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper from PlacementModel stream to BaseViewState stream.
 */
internal class BaseViewStateFlow(private val source: Flow<Any?>) : Flow<BaseViewState?> {
    /**
     * Every source value is mapped; non-PlacementModel values fail in the collector's cast.
     */
    override suspend fun collect(collector: FlowCollector<BaseViewState?>) {
        source.collect(BaseViewStateCollector(collector))
    }
}
