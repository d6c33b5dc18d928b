/*
 * Exposes community feed loading as a suspend callable; the key and community id pass unchanged to
 * the feed list repository's loadCommunityFeed.
 */
package com.lanmedor.feedCore.usecase.feed

import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.FeedListRepository
import javax.inject.Inject

@FeedScope
class LoadCommunityFeedUseCase @Inject constructor(
    private val feedListRepository: FeedListRepository
) {
    suspend operator fun invoke(key: String, communityId: String) =
        feedListRepository.loadCommunityFeed(key, communityId)
}
