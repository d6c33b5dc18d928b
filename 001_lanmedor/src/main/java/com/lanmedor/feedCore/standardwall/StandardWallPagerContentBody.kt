/*
 * Lays the standard wall's paged feed under its edge overlays and top bar, and supplies the pieces
 * that steer them. The body keeps two local states, the active sheet variant and the dock
 * progress. The feed content writes them, the overlay content is handed the same dock progress,
 * and two snapshotFlow effects forward each change to the parent's latest callbacks. Separate
 * composables handle the back key, the settled-page and pending-scroll effects, and the top bar's
 * click actions. Another supplies the nested-scroll connection, which turns overscroll at the
 * first or last page into an overlay drag. The back handler and the top bar's actions run their
 * suspend overlay and pager moves in a remembered coroutine scope.
 */
package com.lanmedor.feedCore.standardwall

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.ViewModelProvider
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.fullscreenview.BGFSSheetDockProgressCollector
import com.lanmedor.feedCore.fullscreenview.EdgeOverlayPagerState
import com.lanmedor.feedCore.fullscreenview.OverlayState
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.fullscreenview.SWTopContainerActions
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import kotlinx.coroutines.launch

/**
 * The wall's pages with the edge overlays and the top bar over them. The pager writes the sheet
 * variant and dock progress into states of its own; they are forwarded to the wall's callbacks.
 */
@Composable
fun StandardWallPagerContentBody(
    isHostActive: Boolean,
    isExploreOverlayVisible: Boolean,
    viewTypeConfig: ViewTypeConfig,
    viewConfig: ViewConfig,
    standardWallViewModel: StandardWallViewModel,
    factory: ViewModelProvider.Factory,
    fullScreenConfig: SWFullScreenConfig,
    pagerState: SWPagerStateBundle,
    feedOptions: List<SWFeedOptionModel>,
    onActiveSheetLinkoutChange: (LinkoutVariant?) -> Unit,
    sheetDockProgress: Float,
    onSheetDockProgressChange: (Float) -> Unit,
    isLinkoutDocked: Boolean,
    topContainerActions: SWTopContainerActions,
    drawerMenus: SWDrawerBrandMenus?,
) {
    // Starts as null on every new composition, and snapshotFlow emits that current value when
    // collection starts, so the parent is told null before any sheet is active.
    val activeSheetVariant = remember { mutableStateOf<LinkoutVariant?>(null) }
    // Seeded once from sheetDockProgress because remember has no key, so a later sheetDockProgress
    // argument does not reach this state; after the first composition only the pager's writes
    // change it.
    val dockProgress = remember { mutableFloatStateOf(sheetDockProgress) }
    // Wrapping the callbacks in updated states lets the long-running collectors below call the
    // newest lambdas without restarting their effects when the parent passes new ones.
    val currentOnLinkoutChange by rememberUpdatedState(onActiveSheetLinkoutChange)
    val currentOnDockProgressChange by rememberUpdatedState(onSheetDockProgressChange)
    // The key is the state object itself, which lives as long as the body, so the collection
    // starts once; snapshotFlow skips a value equal to the previous one.
    LaunchedEffect(activeSheetVariant) {
        snapshotFlow { activeSheetVariant.value }.collect { currentOnLinkoutChange(it) }
    }
    LaunchedEffect(dockProgress) {
        // Each dock progress value is passed through BGFSSheetDockProgressCollector, which is
        // given the callback that reads the latest parent lambda.
        snapshotFlow { dockProgress.floatValue }.collect(BGFSSheetDockProgressCollector { currentOnDockProgressChange(it) })
    }
    // The children get State holders rather than plain values, so each read of .value sees the
    // newest list, visibility and menus.
    val feedOptionsState = rememberUpdatedState(feedOptions)
    val exploreOverlayVisibleState = rememberUpdatedState(isExploreOverlayVisible)
    val drawerMenusState = rememberUpdatedState(drawerMenus)

    Box(modifier = Modifier.fillMaxSize()) {
        // The feed content goes first and the overlay content second in the same Box, so the
        // overlays and top bar are drawn over the pages.
        SWPagerFeedContent(
            viewTypeConfig, viewConfig, standardWallViewModel, factory, fullScreenConfig, pagerState,
            feedOptionsState, activeSheetVariant, dockProgress,
        )()
        // The BoxScope is passed as this so the overlay content can place itself within the
        // full-size Box.
        SWPagerOverlayContent(
            isHostActive, isLinkoutDocked, this, pagerState, topContainerActions, exploreOverlayVisibleState,
            standardWallViewModel, drawerMenusState, feedOptionsState, dockProgress,
        )()
    }
}

/** Back closes the open overlay: the left one (rewound to its first page), else the right one. */
@Composable
fun SWOverlayBackHandler(pagerState: SWPagerStateBundle) {
    val scope = rememberCoroutineScope()
    // Both states are read during composition, so the handler is enabled or disabled as the
    // overlays open and close.
    val isLeftOpen = pagerState.leftOverlayPagerState.currentValue == OverlayState.Open
    val isRightOpen = pagerState.rightOverlayPagerState.currentValue == OverlayState.Open
    BackHandler(enabled = isLeftOpen || isRightOpen) {
        scope.launch {
            // Checked again when back is pressed, and the left overlay wins when both are open.
            if (pagerState.leftOverlayPagerState.currentValue == OverlayState.Open) {
                resetLeftContent(pagerState)
            } else {
                // The right overlay is closed first, and its content is then scrolled back to its
                // start in the same coroutine.
                pagerState.rightOverlayPagerState.close()
                scrollRightContentToStart(pagerState)
            }
        }
    }
}

/**
 * Reports settled pages to the wall (a pending programmatic target wins), scrolls the pager to
 * a pending target, and clamps the selection when the option list changes size.
 */
@Composable
fun SWPagerEffects(
    standardWallViewModel: StandardWallViewModel,
    pagerState: SWPagerStateBundle,
    feedOptions: List<SWFeedOptionModel>,
) {
    val menuPagerState = pagerState.menuPagerState
    // Keyed on the list, so a new option list restarts the collection with a FeedPageCollector
    // holding that list; the current settled page is emitted again on each start.
    LaunchedEffect(menuPagerState, feedOptions) {
        snapshotFlow { menuPagerState.settledPage }.collect(FeedPageCollector(standardWallViewModel, feedOptions))
    }
    val pendingScrollTarget by standardWallViewModel.pendingScrollTarget.collectAsState()
    // Keyed on the target and the list size, so an out-of-range target waits. For example, with 3
    // options, target 5 returns without being consumed; once the list reaches 6, the effect runs
    // again and scrolls.
    LaunchedEffect(pendingScrollTarget, feedOptions.size) {
        val target = pendingScrollTarget ?: return@LaunchedEffect
        if (target !in feedOptions.indices) return@LaunchedEffect
        // When the pager already shows the target it is not scrolled, but the target is still
        // consumed.
        if (menuPagerState.currentPage != target) menuPagerState.scrollToPage(target)
        standardWallViewModel.onPendingScrollConsumed()
    }
    LaunchedEffect(feedOptions.size) {
        // Runs on first composition and again each time the number of options changes.
        standardWallViewModel.onFeedOptionsChanged(feedOptions.size)
    }
}

/**
 * The top bar's actions: the drawer and explore open the left overlay on its first or second
 * page, the camera opens the right one, a chip selects its page, a menu resets the wall to the
 * first page of that menu.
 */
@Composable
fun rememberSWTopContainerActions(
    pagerState: SWPagerStateBundle,
    feedOptions: List<SWFeedOptionModel>,
    onMenuSelected: (Int) -> Unit,
): SWTopContainerActions {
    val scope = rememberCoroutineScope()
    val currentFeedOptions by rememberUpdatedState(feedOptions)
    val currentOnMenuSelected by rememberUpdatedState(onMenuSelected)
    // Keyed only on the pager bundle and scope; the lambdas read the options and menu callback
    // through updated states, so the same actions object stays valid as those change.
    return remember(pagerState, scope) {
        SWTopContainerActions(
            onHamburgerClick = { scope.launch { resetToLeftOverlay(pagerState) } },
            onExploreClick = { scope.launch { resetToLeftOverlayAtSecond(pagerState) } },
            onCameraClick = { scope.launch { closeLeftAndOpenRight(pagerState) } },
            onFeedOptionSelection = { index ->
                val options = currentFeedOptions
                if (options.isNotEmpty()) scope.launch { resetAndSelectMenuOption(pagerState, index, options) }
            },
            onMenuSelection = { index ->
                currentOnMenuSelected(index)
                scope.launch { resetAndSelectMenuFirst(pagerState) }
            },
            onCollapsedSearchClick = { scope.launch { resetToLeftOverlayAtSecond(pagerState) } },
        )
    }
}

/**
 * Swiping past the first page drags the left overlay open, past the last page the right one;
 * while an overlay is partly open it takes the drag, and a fling settles it.
 */
@Composable
fun rememberSWOverlayNestedScroll(
    rightOverlayPagerState: EdgeOverlayPagerState,
    leftOverlayPagerState: EdgeOverlayPagerState,
    menuPagerState: PagerState,
    finalPageIndex: Int,
): NestedScrollConnection {
    // Read through an updated state so the connection below does not have to be rebuilt when the
    // page count changes.
    val currentFinalPageIndex by rememberUpdatedState(finalPageIndex)
    return remember(rightOverlayPagerState, leftOverlayPagerState, menuPagerState) {
        object : NestedScrollConnection {
            /**
             * An overlay counts as being dragged only while its progress is strictly between 0 and
             * 1; fully closed or fully open gives null, and the left overlay is checked first.
             */
            private fun dragging(): EdgeOverlayPagerState? = when {
                leftOverlayPagerState.progress.let { it > 0f && it < 1f } -> leftOverlayPagerState
                rightOverlayPagerState.progress.let { it > 0f && it < 1f } -> rightOverlayPagerState
                else -> null
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // With an overlay partly open, the whole horizontal delta goes to it and is
                // reported as consumed, so the pager does not move; the vertical delta is left for
                // others.
                val overlay = dragging() ?: return Offset.Zero
                overlay.dispatchRawDelta(available.x)
                return Offset(available.x, 0f)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Only direct user scrolling can start pulling an overlay; other sources leave the
                // leftover delta alone.
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val overlay = when {
                    // A rightward leftover on the first page pulls the left overlay, and a
                    // leftward one on the final page pulls the right. For example, with
                    // finalPageIndex 4, a leftover of -12 px on page 4 goes to the right overlay.
                    available.x > 0f && menuPagerState.currentPage == 0 -> leftOverlayPagerState
                    available.x < 0f && menuPagerState.currentPage == currentFinalPageIndex -> rightOverlayPagerState
                    else -> return Offset.Zero
                }
                overlay.dispatchRawDelta(available.x)
                return Offset(available.x, 0f)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // A fling during a partial drag settles that overlay with the horizontal velocity,
                // and the whole velocity, both axes, is reported as consumed.
                val overlay = dragging() ?: return Velocity.Zero
                overlay.settle(available.x)
                return available
            }
        }
    }
}
