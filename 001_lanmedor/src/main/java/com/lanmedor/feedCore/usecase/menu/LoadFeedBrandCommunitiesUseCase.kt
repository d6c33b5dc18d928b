/*
 * Wraps the repository's brand-community load in a callable suspend use case that lives in the
 * feed scope.
 */
package com.lanmedor.feedCore.usecase.menu

import com.lanmedor.core.model.BrandModel
import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository
import javax.inject.Inject

/**
 * Fetches the brand communities for the feed.
 */
@FeedScope
class LoadFeedBrandCommunitiesUseCase @Inject constructor(
    private val feedBrandCommunityRepository: FeedBrandCommunityRepository,
) {
    /**
     * Returns the repository's list unchanged; nothing is filtered or cached here.
     */
    suspend operator fun invoke(): List<BrandModel> =
        feedBrandCommunityRepository.loadBrandCommunities()
}
