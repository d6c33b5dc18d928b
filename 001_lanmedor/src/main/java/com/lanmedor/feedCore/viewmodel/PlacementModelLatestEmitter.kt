/*
 * Pipes the placement data repository's flow for one id, nulls included, into a caller's
 * collector.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PlacementModelLatestEmitter(
    private val viewModel: PlacementViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<PlacementModel?>, id: String) {
        // emitAll keeps the caller suspended while that flow runs.
        collector.emitAll(viewModel.placementDataRepository.findByKey(id))
    }
}
