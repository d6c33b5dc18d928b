/*
 * Wraps a collector and passes on only strings of nonzero length; whitespace-only strings still
 * pass.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyFilterCollector(private val downstream: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length > 0) {
            downstream.emit(value)
        }
    }
}
