/*
 * Serves feed menus from a cache entry keyed "DEFAULT", or from the menu list endpoint when that
 * entry is null or empty. loadFeedMenus checks the cached StateFlow value first. On a miss it
 * fetches with no query parameters and returns the menus, or an empty list when the fetch yields
 * null. The id of the sent request is stored so cancelCall can cancel the latest menu request.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.FeedMenuListModel
import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Feed menus, fetched from the menu list endpoint and cached under [FEED_MENU_CACHE_KEY].
 */
@FeedScope
class FeedMenuRepository
    @Inject
    constructor() : BGDataRepository<FeedMenuListModel, FeedMenuCache>() {
        override fun map(response: FeedMenuListModel): FeedMenuCache = FeedMenuCache(menus = response.menus)

        // Overwritten by each fetch's onRequestSent callback, so cancelCall targets only the most
        // recent request.
        @Suppress("ktlint:standard:property-naming")
        private var feedMenuRequestId: String = ""

        /** Cached feed menus. */
        fun getMenus(): StateFlow<FeedMenuCache> = findByKey(FEED_MENU_CACHE_KEY) as StateFlow<FeedMenuCache>

        /** Returns the cached menus when non-empty, otherwise fetches them. */
        suspend fun loadFeedMenus(): List<FeedMenuModel> {
            val cached = getMenus().value?.menus
            if (!cached.isNullOrEmpty()) return cached
            return fetch(
                BGNetworkRequestModel(
                    urlString = API_FEED_MENU,
                    onRequestSent = { requestId -> feedMenuRequestId = requestId },
                ),
                FeedMenuListModel.serializer(),
            )?.menus.orEmpty()
        }

        fun cancelCall() {
            cancelCall(feedMenuRequestId)
        }

        companion object {
            private const val FEED_MENU_CACHE_KEY = "DEFAULT"
            private const val API_FEED_MENU = "/goservices/feed/v1/menulist"
        }
    }
