/*
 * Bootstraps the standard wall in order: make sure a brand is loaded, load an embed or a placement
 * for the view type, then load menus and brand communities concurrently. invoke returns only once
 * both concurrent loads finish.
 */
package com.lanmedor.feedCore.usecase.standardwall

import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase
import com.lanmedor.feedCore.usecase.menu.LoadFeedBrandCommunitiesUseCase
import com.lanmedor.feedCore.usecase.menu.LoadFeedMenusUseCase
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Brand config + embed/placement for the wall.
 *
 * Menus and brand communities are then fetched in parallel; a failure in one does not cancel the other.
 */
@FeedScope
class LoadStandardWallBootstrapUseCase @Inject constructor(
    private val brandConfigRepository: BrandConfigRepository,
    private val loadEmbedUseCase: LoadEmbedUseCase,
    private val loadPlacementUseCase: LoadPlacementUseCase,
    private val loadFeedMenusUseCase: LoadFeedMenusUseCase,
    private val loadFeedBrandCommunitiesUseCase: LoadFeedBrandCommunitiesUseCase,
) {
    suspend operator fun invoke(viewTypeConfig: ViewTypeConfig) {
        // Brand configs load only when getBrand() yields null, so a brand that is already present
        // skips the load.
        if (brandConfigRepository.getBrand() == null) {
            brandConfigRepository.loadBrandConfigs()
        }

        // One branch runs, picked by the config's runtime type.
        when (viewTypeConfig) {
            is ViewTypeConfig.EmbedConfig -> {
                loadEmbedUseCase(viewTypeConfig.embedId)
            }
            is ViewTypeConfig.PlacementConfig -> {
                loadPlacementUseCase(viewTypeConfig.placementId)
            }
        }

        // Waits for both launches. A failing child does not cancel its sibling, and its exception
        // goes to the context's handler instead of out of invoke.
        supervisorScope {
            launch { loadFeedMenusUseCase() }
            launch { loadFeedBrandCommunitiesUseCase() }
        }
    }
}
