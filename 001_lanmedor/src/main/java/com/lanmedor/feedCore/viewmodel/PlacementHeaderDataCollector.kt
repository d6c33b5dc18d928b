/*
 * Wraps a downstream collector so each incoming value, cast to a nullable PlacementModel, is
 * emitted again inside a PlacementHeaderData; PlacementHeaderDataFlow uses it to map its source.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector bridge that maps PlacementModel values to PlacementHeaderData.
 */
internal class PlacementHeaderDataCollector<T>(
    private val downstream: FlowCollector<PlacementHeaderData?>
) : FlowCollector<T?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T?) {
        downstream.emit(PlacementHeaderData(value as PlacementModel?))
    }
}
