/*
 * Exposes the feed menu load as a callable suspend use case that forwards to its repository.
 */
package com.lanmedor.feedCore.usecase.menu

import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.FeedMenuRepository
import javax.inject.Inject

/**
 * Fetches the menu list for the feed.
 */
@FeedScope
class LoadFeedMenusUseCase @Inject constructor(
    private val feedMenuRepository: FeedMenuRepository,
) {
    /**
     * Passes the repository's list through unchanged.
     */
    suspend operator fun invoke(): List<FeedMenuModel> =
        feedMenuRepository.loadFeedMenus()
}
