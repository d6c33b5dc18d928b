/*
 * Caches feed items unchanged: map returns each response as is, so the response and stored types
 * are both FeedItem.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject

/** Feed items, stored as received. */
@FeedScope
class FeedDataRepository @Inject constructor() : BGDataRepository<FeedItem, FeedItem>() {
    override fun map(response: FeedItem): FeedItem = response
}
