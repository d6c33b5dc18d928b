/*
 * Collector that forwards only true values downstream and silently drops every false value.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FilterTrueCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
