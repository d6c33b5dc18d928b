package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.interfaces.FeedInterface

/**
 * [FeedInterface] backing the ad-only view-queue pager. The pager tells it which
 * page is live via [currentPage]; only that page reports as being in the viewport.
 */
internal class BGInstreamPagerFeedInterface : FeedInterface {
    var currentPage: Int = 0

    /**
     * Exactly one index is ever in view: with currentPage 2, only index 2 returns true.
     */
    override fun checkItemInViewport(index: Int): Boolean = index == currentPage
    override fun firstItemInViewport(): Int? = currentPage
}
