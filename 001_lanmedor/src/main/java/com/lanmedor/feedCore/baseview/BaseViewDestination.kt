/*
 * Renders a feed screen's navigation destination from a BaseViewModel and a FeedViewModel. The
 * view model's flows are collected as Compose state, and the component's layout JSON is decoded
 * into a BGFeedLayoutModel. That layout decides the scroll direction and whether vertical height
 * is dynamic. A playback manager is chosen and bound, and the first feed page is requested once
 * the component's UI state reaches Success. Composition locals are then provided, and
 * BaseViewContent is drawn in a BoxWithConstraints whose height is reduced by a top allowance that
 * depends on loading state.
 */
package com.lanmedor.feedCore.baseview

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmedor.core.analytics.LocalAnalyticsTracker
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.environment.LocalViewTypeConfig
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.core.states.BaseViewState
import com.lanmedor.core.states.LocalBaseViewState
import com.lanmedor.core.states.LocalBrandConfigState
import com.lanmedor.core.states.UiState
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.widgets.bgLinkout.LocalLinkOutDataRepository
import com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer.BGFeedLayoutModel
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Navigation destination content of a BaseView: collects the view model state, parses the
 * root layout, binds the playback manager and provides the composition locals to the content.
 */
internal class BaseViewDestination(
    private val baseViewModel: BaseViewModel<*>,
    private val model: BGComponentModel,
    private val feedViewModelKey: String,
    private val feedViewModel: FeedViewModel,
    private val config: ViewTypeConfig?,
    private val sharedTransitionScope: SharedTransitionScope,
    private val navConfig: BGNavigationConfig,
) {

    /**
     * Lets an instance be called like a composable function with the navigation scope and back
     * stack entry. All the state it uses comes from the constructor fields, so the same instance
     * can be invoked on every recomposition.
     */
    @Composable
    operator fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry,
    ) {
        // collectAsState subscribes to the StateFlow and recomposes whenever the flag changes.
        // This value later narrows the top height allowance.
        val brandConfigLoadingStatus by baseViewModel.brandConfigRepository.isLoading.collectAsState()
        val brandConfigInitializingStatus by baseViewModel.brandConfigRepository.isInitializing.collectAsState()
        // Theme, design system, analytics tracker and brand are read as plain properties rather
        // than collected. They are only handed to the composition locals below.
        val theme = baseViewModel.themeRepository.theme
        val designSystem = baseViewModel.designSystemProvider
        val analyticsTracker = baseViewModel.analyticsTracker
        // componentState drives both the LaunchedEffect key and the isLoading check in the height
        // calculation.
        val componentState by baseViewModel.uiState.collectAsState()
        val baseViewState by baseViewModel.baseViewState.collectAsState()
        val brandConfig = baseViewModel.brandConfigRepository.brand

        // ── Feed stream ───────────────────────────────────────
        val feedState by baseViewModel.feedState.collectAsState()
        // remember keeps the same flow object across recompositions. That way collectAsState does
        // not restart collection if the property produces a new flow on each read.
        val feedData by remember { baseViewModel.feedData }.collectAsState()
        val feedVideoData by remember { baseViewModel.feedVideoData }.collectAsState()
        val headerData by baseViewModel.headerData.collectAsState()

        // ── Parse root layout ────────────────────────────────
        val rootLayout = remember(model) {
            // Keyed on model, so decoding runs again only when the model changes. A null layout
            // gives a null rootLayout.
            model.layout?.let { anyCoded ->
                try {
                    // The raw JSON element is decoded with BGFeedLayoutModel's serializer. Any
                    // exception is swallowed and yields null, so a malformed layout reaches the
                    // helpers below as a missing layout instead of crashing composition.
                    AnyCodable.json.decodeFromJsonElement(
                        BGFeedLayoutModel.serializer(),
                        anyCoded.rawValue
                    )
                } catch (e: Exception) { null }
            }
        }
        // The parsed layout and the view model's layoutType together give the direction. That
        // direction is then fed into the dynamic-height check.
        val resolvedDirection = BaseViewHelper.resolveDirection(rootLayout, baseViewModel.layoutType)
        val isDynamicHeight = BaseViewHelper.isVerticalDynamicHeight(rootLayout, resolvedDirection)

        // ── Playback manager: reuse the parent's manager when nested,
        //    otherwise create a standalone one.
        val bridgedManager = LocalBaseViewPlaybackManager.current
        // rememberSingleBaseViewPlaybackManager is only called when no manager is provided from an
        // enclosing composition.
        val playbackManager = bridgedManager ?: rememberSingleBaseViewPlaybackManager()
        // Ties the feed key, the view model's globalId, the FeedViewModel and the chosen manager
        // together on every composition.
        BaseViewPlaybackManagerBinding(feedViewModelKey, baseViewModel.globalId, feedViewModel, playbackManager)

        // Load feed when the specific component + feed data are in UI state
        LaunchedEffect(componentState) {
            (componentState).let{ uiState ->
                when(uiState){
                    is UiState.Loading -> {

                    }
                    is UiState.Success<*> -> {
                        // The effect reruns each time componentState changes, so a Success that
                        // follows Loading is seen. Loading only when the feed is empty and still
                        // Loading keeps a rerun or a re-entry from loading again. feedState is read
                        // from the view model so the check sees its current value.
                        if (feedData.isEmpty() && baseViewModel.feedState.value == UiState.Loading) {
                            baseViewModel.loadNextPage()
                        }
                    }
                    else -> {


                    }
                }
            }


        }

        // Called with both view models before the locals are provided, so it does not see the
        // provided values.
        BaseLifecycleListener(baseViewModel,feedViewModel)

        // Theme, design system, analytics, base view state, brand config, link-out
        // repository and view type config are exposed to the whole content subtree.
        CompositionLocalProvider(
            LocalThemeModel        provides theme,
            LocalDesignSystem      provides designSystem,
            LocalAnalyticsTracker  provides analyticsTracker,
            LocalBaseViewState     provides (baseViewState ?: BaseViewState()),
            LocalBrandConfigState  provides brandConfig,
            LocalLinkOutDataRepository provides feedViewModel.linkOutDataRepository,
            LocalViewTypeConfig    provides config,
        ) {
            // Reads back the values just provided: this equals config, and screenType comes from
            // baseViewState or from a fresh BaseViewState() when that was null.
            val viewTypeConfig = LocalViewTypeConfig.current
            val screenType = LocalBaseViewState.current.screenType
            // The inset height is derived from the screen type and passed straight to
            // BaseViewContent.
            val navBarInsetHeight = navBarInsetHeightFor(screenType)

            // ── Root container ────────────────────────
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // maxHeight is the largest height the incoming constraints allow for this box.
                val fullHeight = maxHeight

                // While brand config or the component is loading, the allowance is 50.dp.
                // Otherwise it is 50.dp plus 40.dp, which is 90.dp.
                val topBarAndPlayerHeight = if (
                    brandConfigLoadingStatus ||
                    componentState.isLoading) 50.dp else 50.dp + 40.dp

                // For example, with maxHeight 800.dp this gives 750.dp while loading and 710.dp
                // afterwards.
                val adjustedFullHeight = fullHeight - topBarAndPlayerHeight

                // Root content fills the entire screen.
                BaseViewContent(
                    model             = model,
                    config            = viewTypeConfig,
                    sharedTransitionScope = sharedTransitionScope,
                    navConfig         = navConfig,
                    feedViewModel     = feedViewModel,
                    baseViewModel  = baseViewModel,
                    feedVideoData     = feedVideoData,
                    brandConfigLoadingStatus = brandConfigLoadingStatus,
                    brandConfigInitializingStatus = brandConfigInitializingStatus,
                    componentState    = componentState,
                    feedState         = feedState,
                    feedData          = feedData,
                    headerData         = headerData,
                    adjustedFullHeight = adjustedFullHeight,
                    navBarInsetHeight = navBarInsetHeight,
                    isVerticalDynamicHeight = isDynamicHeight,
                    screenType        = screenType,
                    playbackManager   = playbackManager,
                    feedViewModelKey  = feedViewModelKey,
                )
            }
        } // CompositionLocalProvider
    }
}
