/*
 * Defines the shared contract for feed section view models: subclasses expose state flows,
 * repositories, player and auth services and grid layout values, and supply loading, spark and
 * player-config logic. The base class itself handles navigation through a settable
 * NavHostController, forwards Explore grid focus requests to a home-feed callback, and registers
 * full-screen player configs with the player manager under globalId. The navController and
 * feedViewModelKey fields are assigned from outside, so navigation does nothing and focus requests
 * return false until they are set.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController

import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.BGFullScreenPlayerConfig
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.states.BaseViewState
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.UiState
import com.lanmedor.core.viewmodel.BGViewModel
import com.lanmedor.feedCore.baseview.ExploreFeedFocusRequest
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer
import com.lanmedor.feedCore.interfaces.BaseBehaviour
import com.lanmedor.feedCore.repository.BrandItemRepository
import com.lanmedor.feedCore.repository.SparkRepository

import kotlinx.coroutines.flow.StateFlow

/**
 * Abstract base ViewModel for feed sections.
 * Defines navigation and state contract that feed section ViewModels must fulfill.
 */
abstract class BaseViewModel<T> : BGViewModel(), BaseBehaviour {

    /**
     * feedState wraps a plain list of strings in UiState, separate from the typed model state.
     */
    abstract val uiState: StateFlow<UiState<T>>
    abstract val feedState: StateFlow<UiState<List<String>>>

    /**
     * Only the index of a FeedCellUIState is read by the navigation and focus methods below.
     */
    abstract val feedData: StateFlow<List<FeedCellUIState>>
    abstract val feedVideoData: StateFlow<List<FeedCellVideoState>>
    abstract val model: StateFlow<T?>
    abstract val headerData: StateFlow<HeaderData?>
    abstract val baseViewState: StateFlow<BaseViewState?>

    /**
     * Nullable, unlike the repositories and managers that follow.
     */
    abstract val viewTypeConfig: ViewTypeConfig?
    abstract val brandConfigRepository: BrandConfigRepository
    abstract val brandItemRepository: BrandItemRepository
    abstract val themeRepository: ThemeRepository
    abstract val designSystemProvider: IDesignSystemProvider
    abstract val bgFeedUIRenderer: BGFeedUIRenderer

    abstract val feedProvider: IFeedProvider?
    abstract val playerManager: BGPlayerManager
    abstract val analyticsTracker: BGAnalyticsTracker
    abstract val sparkRepository: SparkRepository
    abstract val interactionManager: InteractionManager
    abstract val authManager: AuthManager
    abstract val authInterface: AuthInterface?
    abstract val globalId: String

    /**
     * Brand id if this section is brand-scoped, `null` otherwise.
     */
    abstract val brandId: Int?

    open val hasSection: Boolean
        get() = false

    /**
     * Starts as a default config, so it is never null.
     */
    var navConfig: BGNavigationConfig = BGNavigationConfig()

    // Host/section key; focus requests from Explore are only sent when this is non-empty.
    var feedViewModelKey: String? = null
    /**
     * While null, navigateToFullScreen and navigateBack do nothing.
     */
    var navController: NavHostController? = null
    var autoPlayConfig: BGFeedListConfig? = null
    var contentBrandId: Int? = null

    // Snapshot-backed; observe via snapshotFlow { viewConfig } or read from a composable
    var viewConfig: ViewConfig by mutableStateOf(ViewConfig())
        /**
         * Only this class and its subclasses may replace the config; outside code reads it.
         */
        protected set

    /**
     * Subclasses supply the grid shape: layout type, rows, columns and cell aspect ratio.
     */
    abstract val layoutType: LayoutType
    abstract val rows: Int
    abstract val columns: Int
    abstract val aspectRatio: Float

    internal val sectionScrollStore = FeedScrollIndexStore()

    internal var activeSectionGlobalId: String? = null

    /**
     * The base class never calls load or loadNextPage itself; when they run is up to callers.
     */
    abstract fun loadNextPage()

    abstract fun load()

    /**
     * Defaults to false; sections that hold ads override it.
     */
    open fun isAdContainer(): Boolean {
        return false
    }

    /**
     * Soft focus + scroll to a cell from Explore grid. Returns false if behavior is not applicable
     * (e.g. no host key, not logged in or no home feed callback).
     */
    fun tryFocusFeedFromExplore(
        onHomeFeedFocusRequest: ((ExploreFeedFocusRequest) -> Unit)?,
        item: FeedCellUIState,
        title: String
    ): Boolean {
        // Copied to a local so the null-or-empty check smart-casts it to a non-null String for the
        // request.
        val hostKey = feedViewModelKey
        if (hostKey.isNullOrEmpty()) {
            return false
        }
        // Checks run in order: empty key, missing callback, then login; e.g. key "home" with a
        // callback but a logged-out user returns false without invoking the callback.
        onHomeFeedFocusRequest?.let {
            if (!authManager.isLoggedIn()) {
                return false
            }
            it(
                ExploreFeedFocusRequest(
                    hostKey,
                    item.index,
                    title
                )
            )
            return true
        }
        return false
    }

    override fun navigateToFullScreen(item: FeedCellUIState) {
        // Fills the route template with the cell index, e.g. index 3 gives full_screen/3; a
        // destination with that route pattern must be registered on navController.
        val route = "full_screen/{index}".replace("{index}", item.index.toString())
        navController?.navigate(route)
    }

    override fun navigateBack() {
        // Pops one back-stack entry; the Boolean telling whether anything was popped is ignored.
        navController?.popBackStack()
    }

    abstract fun performSpark(feedId: String)

    abstract fun registerPlayerConfig(feedViewModel: FeedViewModel)

    // Registers the section's full-screen player config, resolved against the brand's mobile configs.
    fun registerFullScreenPlayerConfig(fullScreenPlayerConfig: BGFullScreenPlayerConfig?) {
        // A missing brand yields null mobile configs through the safe call, and both that and a
        // null player config go straight to FullScreenAutoPlayConfig.from.
        playerManager.setFullScreenPlayerConfig(
            globalId,
            FullScreenAutoPlayConfig.from(fullScreenPlayerConfig, brandConfigRepository.getBrand()?.mobileConfigs)
        )
    }

}
