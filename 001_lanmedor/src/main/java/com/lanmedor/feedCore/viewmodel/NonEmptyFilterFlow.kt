/*
 * Filters an upstream string flow lazily: each collect wraps the given collector in a
 * NonEmptyFilterCollector before subscribing.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyFilterFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonEmptyFilterCollector(collector))
    }
}
