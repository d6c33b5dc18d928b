/*
 * Presents a nullable placement model flow as a non-null flow, routing each collection through the
 * null-skipping collector.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullPlacementModelFlow(
    private val upstream: Flow<PlacementModel?>
) : Flow<PlacementModel> {
    override suspend fun collect(collector: FlowCollector<PlacementModel>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(NonNullPlacementModelCollector(collector))
    }
}
