package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.viewTypeConfigKey
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerActions
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerView
import com.lanmedor.feedCore.fullscreenview.FeedLoader
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.SWFeedPageViewModel
import kotlinx.coroutines.flow.first

/**
 * Renders one brand feed page of the standard wall. The scroll position is
 * kept in the wall's brand page scroll store, keyed by the page's global id.
 */
@Composable
fun SWBrandFeedPage(
    feedOption: SWFeedOptionModel,
    pageIndex: Int,
    param: SWParam,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit,
) {
    val feedViewModelKey = viewTypeConfigKey(param.viewTypeConfig, "standard_wall")
    // The page key and the feed key are built separately from the same config key and stableId, so
    // each page gets its own pair of view models.
    val pageViewModelKey = SWFeedPageViewModel.pageKey(feedViewModelKey, feedOption.stableId)
    val baseViewModel: SWFeedPageViewModel = viewModel(key = pageViewModelKey, factory = param.factory)
    // This runs on every recomposition, not only when the view model is created.
    baseViewModel.configure(feedViewModelKey, feedOption, param.viewTypeConfig, param.viewConfig, param.fullScreenConfig.playerConfig)
    val pageFeedViewModelKey = SWFeedPageViewModel.pageFeedKey(feedViewModelKey, feedOption.stableId)
    val feedViewModel: FeedViewModel = viewModel(
        key = pageFeedViewModelKey,
        factory = param.factory
    )

    val currentFeedIndex by param.standardWallViewModel.selectedFeedIndex.collectAsState()
    val feedData by baseViewModel.feedData.collectAsState()
    val feedVideoData by baseViewModel.feedVideoData.collectAsState()
    val uiState by baseViewModel.uiState.collectAsState()

    val isPageActive = pageIndex == currentFeedIndex
    // The feed counts as ready only once there is at least one video entry per feed item.
    val isFeedReady = feedData.isNotEmpty() && feedVideoData.size >= feedData.size

    val key = baseViewModel.globalId
    // The index is read under globalId, the same key that onSettledPageChanged saves under, so a
    // page returns to its last position.
    val feedScrollIndex: Int = param.standardWallViewModel.brandPageScrollStore.get(baseViewModel.globalId)
    val pageState = SWFeedPageState(
        isPageActive = isPageActive,
        isFeedReady = isFeedReady,
        feedScrollIndex = feedScrollIndex,
        feedLastIndex = feedData.lastIndex,
        isLoading = uiState.isLoading
    )

    SWFeedPageEffects(
        key,
        baseViewModel,
        feedViewModel,
        pageState
    )

    SWFeedPageContent(
        SWFeedPageContentParams(key, param.standardWallViewModel, baseViewModel, feedViewModel, pageState),
        onSheetVariantChanged, onSheetDockProgressChanged, param.fullScreenConfig
    )
}


@Composable
private fun SWFeedPageEffects(
    key: String,
    baseViewModel: SWFeedPageViewModel,
    feedViewModel: FeedViewModel,
    state: SWFeedPageState,
) {

    val lifecycleOwner = LocalLifecycleOwner.current

    // Release the page when it leaves composition.
    DisposableEffect(key) {
        onDispose {
            // An empty key never activated a player, so nothing is deactivated.
            if (key.isNotEmpty()) {
                feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenDeactivate())
            }
        }
    }

    // The active page's player follows the feed's active state:
    // play while the feed is active, pause otherwise.
    val isResumed = LocalFeedActive.current
    // Reading the page state through rememberUpdatedState lets the effect see the current
    // isPageActive while restarting only when isResumed or key change.
    val stateUpdated = rememberUpdatedState(state)
    LaunchedEffect(isResumed, key) {
        val active = stateUpdated.value.isPageActive
        if (key.isEmpty() || !active) return@LaunchedEffect
        if (isResumed) {
            feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenPlay())
        } else {
            feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenPause())
        }
    }

    // The initial feed load fires only for the active page; other pages
    // load once they become active.
    LaunchedEffect(state.isFeedReady, state.isPageActive, state.isLoading, key) {
        if (key.isEmpty()) return@LaunchedEffect
        // The isLoading check keeps a second initial load from starting while one is still
        // running.
        if (state.isPageActive && !state.isFeedReady && !state.isLoading) {
            baseViewModel.loadInitialFeed()
        }
    }

    // Register player config and activate the page once its feed is ready;
    // the active page waits until the lifecycle is at least STARTED.
    LaunchedEffect(state.isFeedReady, state.isPageActive, key) {
        if (!state.isFeedReady || key.isEmpty()) return@LaunchedEffect
        baseViewModel.registerPlayerConfig(feedViewModel)
        feedViewModel.setPlayerStateExpanded(true)

        val initialIndex = coerceFeedScrollIndex(state.feedScrollIndex, state.feedLastIndex)
        // Inactive pages are activated at once with isPageActive false. The active page waits here
        // while below STARTED and is activated once the lifecycle reaches it.
        if (state.isPageActive) {
            lifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
        }
        feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenActivate(initialIndex, state.isPageActive))
    }
}

@Composable
private fun <T> SWFeedPageContent(
    params: SWFeedPageContentParams<T>,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit,
    fullScreenConfig: SWFullScreenConfig
) {
    val playerConfig = fullScreenConfig.playerConfig
    val brandConfig = params.baseViewModel.brandConfigRepository.getBrand()
    val autoPlayConfig = remember(playerConfig, brandConfig) {
        FullScreenAutoPlayConfig.from(playerConfig, brandConfig?.mobileConfigs)
    }

    // The container is not composed until loading ends and the feed is ready.
    if (params.state.isLoading || !params.state.isFeedReady) {
        FeedLoader()
        return
    }

    // Changing feedKey discards the container's state, so initialIndex is applied again.
    key(params.feedKey) {
        val initialIndex = coerceFeedScrollIndex(params.state.feedScrollIndex, params.state.feedLastIndex)
        val swFSFeedContainerActions = BGFSFeedContainerActions(
            onSettledPageChanged = remember(params) {
                { index -> params.standardWallViewModel.brandPageScrollStore.save(params.feedKey, index) }
            },
            onSheetVariantChanged = onSheetVariantChanged,
            onSheetDockProgressChanged = onSheetDockProgressChanged
        )

        BGFSFeedContainerView(
            clickPosition = initialIndex,
            baseViewModel = params.baseViewModel,
            feedViewModel = params.feedViewModel,
            fullScreenComponent = fullScreenConfig.component,
            actions = swFSFeedContainerActions,
            isDragToCloseEnabled = false,
            isPlaybackEnabled = params.state.isPageActive,
            useContainerLifecycleListener = false,
            fullScreenAutoPlayConfig = autoPlayConfig
        )
    }
}

private fun coerceFeedScrollIndex(scrollIndex: Int, lastIndex: Int): Int {
    // lastIndex is -1 for an empty feed, and coerceIn throws when the upper bound is below 0, so
    // the bound is floored at 0. For example, a saved index 12 with lastIndex 4 gives 4, and an
    // empty feed gives 0.
    return scrollIndex.coerceIn(0, maxOf(0, lastIndex))
}
