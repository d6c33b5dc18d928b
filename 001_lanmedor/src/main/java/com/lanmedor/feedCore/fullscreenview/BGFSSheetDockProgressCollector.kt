/*
 * Forwards each sheet dock progress value emitted by a flow straight to the callback.
 */
package com.lanmedor.feedCore.fullscreenview

import kotlinx.coroutines.flow.FlowCollector

class BGFSSheetDockProgressCollector(
    private val onSheetDockProgressChanged: (Float) -> Unit,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onSheetDockProgressChanged(value)
    }
}
