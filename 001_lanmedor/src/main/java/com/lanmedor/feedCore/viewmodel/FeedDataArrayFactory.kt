/*
 * Creates an all-null array with one slot per source flow, used as combine's working buffer.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem

import kotlinx.coroutines.flow.Flow

class FeedDataArrayFactory(
    private val flowArray: Array<Flow<FeedItem?>>,
) : () -> Array<FeedItem?> {
    override fun invoke(): Array<FeedItem?> = arrayOfNulls(flowArray.size)
}
