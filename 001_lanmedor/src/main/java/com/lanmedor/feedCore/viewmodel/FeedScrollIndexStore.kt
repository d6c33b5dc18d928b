/*
 * Keeps the last saved scroll index for each feed key in memory.
 */
package com.lanmedor.feedCore.viewmodel

class FeedScrollIndexStore {
    private val indexes = mutableMapOf<String, Int>()

    fun save(feedKey: String, index: Int) {
        indexes[feedKey] = index
    }

    fun get(feedKey: String): Int {
        // Keys that were never saved read as 0.
        return indexes[feedKey] ?: 0
    }

    fun clear() {
        indexes.clear()
    }
}
