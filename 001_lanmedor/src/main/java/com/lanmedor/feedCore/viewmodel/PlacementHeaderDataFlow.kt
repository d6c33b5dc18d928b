/*
 * Adapts an untyped source flow into a flow of PlacementHeaderData, where each collect subscribes
 * to the source afresh through a PlacementHeaderDataCollector that wraps the caller's collector.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper from PlacementModel stream to PlacementHeaderData stream.
 */
internal class PlacementHeaderDataFlow(private val source: Flow<Any?>) : Flow<PlacementHeaderData?> {
    override suspend fun collect(collector: FlowCollector<PlacementHeaderData?>) {
        source.collect(PlacementHeaderDataCollector(collector))
    }
}
