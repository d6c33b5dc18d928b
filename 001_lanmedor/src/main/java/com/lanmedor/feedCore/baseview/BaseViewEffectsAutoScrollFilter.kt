package com.lanmedor.feedCore.baseview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the `false` values emitted by [source].
 */
class BaseViewEffectsAutoScrollFilter(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes to source anew through a fresh filtering collector.
        source.collect(BaseViewEffectsAutoScrollFilterCollector(collector))
    }
}
