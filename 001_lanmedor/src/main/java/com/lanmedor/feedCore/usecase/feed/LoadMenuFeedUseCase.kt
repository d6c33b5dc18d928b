/*
 * Loads the feed for one menu entry as a suspend callable use case, forwarding the key, the
 * FeedMenuModel and the request body map unchanged to the feed list repository's loadMenuFeed.
 */
package com.lanmedor.feedCore.usecase.feed

import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.FeedListRepository
import javax.inject.Inject

@FeedScope
class LoadMenuFeedUseCase @Inject constructor(
    private val feedListRepository: FeedListRepository
) {
    suspend operator fun invoke(key: String, menu: FeedMenuModel, requestBody: HashMap<String, @JvmSuppressWildcards Any>) =
        feedListRepository.loadMenuFeed(key, menu, requestBody)
}
