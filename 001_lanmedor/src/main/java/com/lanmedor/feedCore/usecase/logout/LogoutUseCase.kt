/*
 * Wipes cached feed and user state on logout through one suspend call. invoke clears ten
 * repositories, seven from feedCore and three from core, then clears the USER storage scope of
 * shared preferences and finally resets the user info provider. The preference provider is
 * nullable; when none is injected, only that step is skipped. The use case is annotated with
 * FeedScope, so its lifetime follows that scope.
 */
package com.lanmedor.feedCore.usecase.logout

import com.lanmedor.core.analytics.UserInfoProvider
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.LinkOutDataRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.BGStorageScope
import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.EmbedDataRepository
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository
import com.lanmedor.feedCore.repository.FeedDataRepository
import com.lanmedor.feedCore.repository.FeedListRepository
import com.lanmedor.feedCore.repository.FeedMenuRepository
import com.lanmedor.feedCore.repository.PlacementDataRepository
import com.lanmedor.feedCore.repository.SparkRepository
import javax.inject.Inject

@FeedScope
class LogoutUseCase @Inject constructor(
    private val feedDataRepository: FeedDataRepository,
    private val feedListRepository: FeedListRepository,
    private val embedDataRepository: EmbedDataRepository,
    private val placementDataRepository: PlacementDataRepository,
    private val sparkRepository: SparkRepository,
    private val feedBrandCommunityRepository: FeedBrandCommunityRepository,
    private val feedMenuRepository: FeedMenuRepository,
    private val brandConfigRepository: BrandConfigRepository,
    private val linkOutDataRepository: LinkOutDataRepository,
    private val themeRepository: ThemeRepository,
    private val sharedPrefProvider: BGSharedPrefProvider?,
    private val userInfoProvider: UserInfoProvider
) {
    /**
     * Steps run strictly in sequence with no error handling, so if any clear throws, every later
     * step, including the preference wipe and the user info reset, is left undone and the
     * exception reaches the caller.
     */
    suspend operator fun invoke() {
        // Clear all repositories
        feedDataRepository.clear()
        feedListRepository.clear()
        embedDataRepository.clear()
        placementDataRepository.clear()
        sparkRepository.clear()
        feedBrandCommunityRepository.clear()
        feedMenuRepository.clear()
        // The last three repositories come from com.lanmedor.core rather than feedCore, so logout
        // resets them too.
        brandConfigRepository.clear()
        linkOutDataRepository.clear()
        themeRepository.clear()

        // Clear user-scoped shared preferences
        sharedPrefProvider?.clearBGStorageScope(BGStorageScope.USER)

        // Reset user info provider
        userInfoProvider.clear()
    }
}
