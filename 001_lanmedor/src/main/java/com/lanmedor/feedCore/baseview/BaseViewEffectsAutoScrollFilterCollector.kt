package com.lanmedor.feedCore.baseview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only `false` values to the downstream [collector].
 */
class BaseViewEffectsAutoScrollFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // true values are dropped; false values pass through unchanged, duplicates included.
        if (!value) {
            collector.emit(value)
        }
    }
}
