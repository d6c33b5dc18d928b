/*
 * Exposes an upstream string flow with empty strings removed, by collecting it through the
 * non-empty string collector.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerConfigStringFilterFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PlayerConfigStringCollector(collector))
    }
}
