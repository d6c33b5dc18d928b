/*
 * Turns feed loading into a suspend callable use case that passes a key and a request body map
 * straight to the feed list repository.
 */
package com.lanmedor.feedCore.usecase.feed

import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.FeedListRepository
import javax.inject.Inject

@FeedScope
class LoadFeedUseCase @Inject constructor(
    private val feedListRepository: FeedListRepository
) {
    suspend operator fun invoke(key: String, requestBody: HashMap<String, @JvmSuppressWildcards Any>) =
        feedListRepository.loadFeed(key, requestBody)
}
