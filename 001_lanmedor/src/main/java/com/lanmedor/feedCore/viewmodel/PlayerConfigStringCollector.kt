/*
 * Guards a downstream collector from empty strings, for use by the filter flow.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Passes on only non-empty strings
internal class PlayerConfigStringCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Whitespace-only strings are not empty and still pass.
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
