package com.lanmedor.feedCore.standardwall.utils

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Per-page [ViewModelStoreOwner] cache.
 *
 * Each page gets its own [ClearingViewModelStoreOwner]. When [retain] is called with the
 * current set of ready pages, owners for pages outside that set are evicted and their
 * stores are cleared.
 */
class PagedViewModelStoreCache {

    /**
     * Keyed by page index; the LinkedHashMap iterates owners in the order their pages were first
     * requested.
     */
    private val owners = LinkedHashMap<Int, ClearingViewModelStoreOwner>()

    /** Returns (or creates) the [ViewModelStoreOwner] for [pageIndex]. */
    fun ownerFor(pageIndex: Int): ViewModelStoreOwner =
        owners.getOrPut(pageIndex) { ClearingViewModelStoreOwner() }

    /**
     * Ensures an owner exists for every page in [readyPageIndexes] and removes (clears) any
     * owners for pages that are not in the set.
     */
    fun retain(readyPageIndexes: Set<Int>) {
        // Owners for ready pages are created first, so pages that already have a store keep it.
        readyPageIndexes.forEach { ownerFor(it) }
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // map.
        val iter = owners.entries.iterator()
        while (iter.hasNext()) {
            val (pageIndex, owner) = iter.next()
            if (pageIndex !in readyPageIndexes) {
                owner.clear()
                iter.remove()
            }
        }
    }

    fun clear() {
        owners.values.forEach { it.clear() }
        owners.clear()
    }
}
