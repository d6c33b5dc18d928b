/*
 * Builds the standard wall's pager screen. It collects feed options and drawer menus from the view
 * model and builds a bundle of five pager states. Back handling, pager effects and top-container
 * actions are wired to that bundle. Everything is then passed to the body composable inside
 * composition locals for the theme, the top chrome inset and explore playback. The active sheet
 * linkout and its dock progress are held here as local state, and the body changes them only
 * through the setter lambdas it receives.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.baseview.LocalBaseViewPlaybackManager
import com.lanmedor.feedCore.baseview.rememberExploreBaseViewPlaybackManager
import com.lanmedor.feedCore.fullscreenview.LocalFSPTopChromeInset
import com.lanmedor.feedCore.fullscreenview.OverlayEdge
import com.lanmedor.feedCore.fullscreenview.OverlayState
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.fullscreenview.rememberEdgeOverlayPagerState
import com.lanmedor.feedCore.utility.FeedChromeDimens
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import com.lanmedor.feedCore.widgets.ProvideFSPVisibilityScope

/**
 * The right side has one content page and the left side has two; index 1 of the left pager is the
 * explore page tested below.
 */
private const val RIGHT_PAGE_COUNT = 1
private const val LEFT_PAGE_COUNT  = 2

private const val LEFT_EXPLORE_PAGE = 1

@Composable
fun StandardWallPagerContent(
    viewTypeConfig: ViewTypeConfig,
    viewConfig: ViewConfig,
    standardWallViewModel: StandardWallViewModel,
    factory: ViewModelProvider.Factory,
    fullScreenConfig: SWFullScreenConfig,
) {
    // Collected as state so a new options list recomposes this function, and with it the menu
    // pager's page count, which reads this list.
    val feedOptions by standardWallViewModel.feedOptions.collectAsState()
    val drawerMenus by standardWallViewModel.drawerMenus.collectAsState()
    val pagerState = rememberSWPagerStateBundle(feedOptions)
    var activeSheetLinkout by remember { mutableStateOf<LinkoutVariant?>(null) }
    var sheetDockProgress by remember { mutableFloatStateOf(0f) }
    // Counts as docked only for PANEL or FULL_SCREEN; null or any other variant means not docked.
    val isLinkoutDocked = activeSheetLinkout ==  LinkoutVariant.PANEL ||
                        activeSheetLinkout ==  LinkoutVariant.FULL_SCREEN

    // Back handling, effects and top actions all receive the same bundle, so they act on the
    // pagers the body draws.
    SWOverlayBackHandler(pagerState)
    SWPagerEffects(standardWallViewModel, pagerState, feedOptions)
    val topContainerActions = rememberSWTopContainerActions(
        pagerState,
        feedOptions,
        standardWallViewModel::onMenuSelected
    )

    val themeModel = standardWallViewModel.themeRepository.theme
    // True while the left overlay is open on the explore page.
    val isExploreOverlayVisible by remember(pagerState) {
        // Wrapped in derivedStateOf so readers recompose only when the combined result flips. For
        // example, left page 1 with an Open overlay gives true; page 0, or page 1 with the overlay
        // not Open, gives false.
        derivedStateOf { pagerState.leftContentPagerState.currentPage == LEFT_EXPLORE_PAGE && pagerState.leftOverlayPagerState.currentValue == OverlayState.Open }
    }

    val isHostActive = LocalFeedActive.current
    val explorePlaybackManager = rememberExploreBaseViewPlaybackManager()

    CompositionLocalProvider(
        LocalThemeModel provides themeModel,
        LocalFSPTopChromeInset provides FeedChromeDimens.standardWallTopChromeInset,
        LocalBaseViewPlaybackManager provides explorePlaybackManager
    ) {

        ProvideFSPVisibilityScope {
            StandardWallPagerContentBody(
                isHostActive = isHostActive,
                isExploreOverlayVisible = isExploreOverlayVisible,
                viewTypeConfig = viewTypeConfig,
                viewConfig = viewConfig,
                standardWallViewModel = standardWallViewModel,
                factory = factory,
                fullScreenConfig = fullScreenConfig,
                pagerState = pagerState,
                feedOptions = feedOptions,
                onActiveSheetLinkoutChange = { activeSheetLinkout = it },
                sheetDockProgress = sheetDockProgress,
                onSheetDockProgressChange = { sheetDockProgress = it },
                isLinkoutDocked = isLinkoutDocked,
                topContainerActions = topContainerActions,
                drawerMenus = drawerMenus,
            )
        }
    }
}

@Composable
private fun rememberSWPagerStateBundle(
    feedOptions: List<SWFeedOptionModel>,
): SWPagerStateBundle {

    // The page count is read through a lambda, so the menu pager follows the current size of
    // feedOptions; an empty list gives zero pages.
    val contentPagerState = rememberPagerState(
        pageCount = { feedOptions.size }
    )

    // Each overlay pager is tied to a screen edge: End for the right overlay, Start for the left.
    val rightOverlayPagerState = rememberEdgeOverlayPagerState(
        edge = OverlayEdge.End
    )
    val leftOverlayPagerState = rememberEdgeOverlayPagerState(
        edge = OverlayEdge.Start
    )

    val rightContentPagerState = rememberPagerState(
        pageCount = remember { { RIGHT_PAGE_COUNT } }
    )

    val leftContentPagerState = rememberPagerState(
        pageCount = remember { { LEFT_PAGE_COUNT } }
    )

    // The feed-options pager is stored as menuPagerState, so code that reads the bundle knows it
    // by that name.
    return SWPagerStateBundle(
        menuPagerState = contentPagerState,
        rightContentPagerState = rightContentPagerState,
        rightOverlayPagerState = rightOverlayPagerState,
        leftContentPagerState = leftContentPagerState,
        leftOverlayPagerState = leftOverlayPagerState
    )
}
