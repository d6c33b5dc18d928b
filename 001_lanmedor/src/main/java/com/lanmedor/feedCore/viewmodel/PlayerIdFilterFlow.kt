/*
 * Wraps a string flow, passing on only non-empty values to the collector in their original order.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/*
 * Flow to filter out empty emissions
 */
class PlayerIdFilterFlow(private val flow: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.filter {
            it.isNotEmpty()
        }.collect(collector)
    }

}
