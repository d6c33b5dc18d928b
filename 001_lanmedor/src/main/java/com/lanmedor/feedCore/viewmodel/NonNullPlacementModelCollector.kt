/*
 * Adapts a collector of non-null placement models so it can collect a nullable upstream, which the
 * flow wrapper needs.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import kotlinx.coroutines.flow.FlowCollector

// Passes on only non-null placement models
internal class NonNullPlacementModelCollector(
    private val downstream: FlowCollector<PlacementModel>
) : FlowCollector<PlacementModel?> {
    /**
     * Nulls are skipped silently, so downstream gets no signal for them.
     */
    override suspend fun emit(value: PlacementModel?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
