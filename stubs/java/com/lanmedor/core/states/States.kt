/*
 * Core SDK stand-in: UI state models the feed builds and reads.
 */
package com.lanmedor.core.states

import com.lanmedor.core.model.FeedItem

/** One cell of a feed list. */
data class FeedCellUIState(
    val playerId: String = "",
    val index: Int = 0,
    val feedItem: FeedItem = FeedItem(),
)
