/*
 * Keeps only the cached view model stores for the emitted page and its immediate neighbours.
 */
package com.lanmedor.feedCore.fullscreenview

import com.lanmedor.feedCore.standardwall.utils.PagedViewModelStoreCache

import kotlinx.coroutines.flow.FlowCollector

class BGFSSectionedFeedRetainCollector(
    private val sectionCount: Int,
    private val cache: PagedViewModelStoreCache,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // With 5 sections, 0 keeps {0, 1} and 4 keeps {3, 4}; with 0 sections the range is empty.
        cache.retain(
            ((value - 1).coerceAtLeast(0)..(value + 1).coerceAtMost(
                sectionCount - 1,
            ))
                .toSet(),
        )
    }
}
