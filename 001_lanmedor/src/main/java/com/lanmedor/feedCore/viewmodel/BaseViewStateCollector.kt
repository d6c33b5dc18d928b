/*
 * Wraps a downstream collector, turning each incoming value, read as a PlacementModel, into a
 * BaseViewState that carries the video-details orientation and the link-out flag.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import com.lanmedor.core.states.BaseViewState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector bridge that maps PlacementModel values to BaseViewState.
 */
internal class BaseViewStateCollector<T>(
    private val downstream: FlowCollector<BaseViewState?>
) : FlowCollector<T?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T?) {
        // Any null along the chain gives a null orientation and a showLinkOuts of false.
        val placementModel = value as PlacementModel?
        downstream.emit(
            BaseViewState(
                placementModel?.environments?.app?.configureView?.videoDetails?.orientation,
                placementModel?.environments?.app?.configureView?.videoDetails?.showLinkOuts ?: false
            )
        )
    }
}
