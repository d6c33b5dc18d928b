package com.lanmedor.feedCore.standardwall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.fullscreenview.RetainAdjacentSections
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.standardwall.utils.PagedViewModelStoreCache

/**
 * Multi-page shell for the whole Standard feed run.
 *
 * One horizontal pager renders every entry of [feedOptions], so section navigation moves by
 * feed index alone.
 *
 * This composable builds the overlay nested-scroll connection and attaches it to the
 * pager's `Modifier.nestedScroll`.
 */
@Composable
fun StandardWallFeedPager(
    param: SWParam,
    pagerState: SWPagerStateBundle,
    feedOptions: List<SWFeedOptionModel>,
    onSheetVariantChanged: (LinkoutVariant) -> Unit = {},
    onSheetDockProgressChanged: (Float) -> Unit = {}
) {
    /**
     * Sheet-aware user scroll gating for the pager.
     *
     * The latest sheet variant reported by a page is kept here; while it is
     * [LinkoutVariant.PANEL] or [LinkoutVariant.FULL_SCREEN], user swiping between pages is disabled.
     */
    var activeSheetVariant by remember { mutableStateOf<LinkoutVariant?>(null) }
    // Null, meaning no page has reported yet, counts as enabled. Every other variant also leaves
    // swiping on.
    val userScrollEnabled = activeSheetVariant != LinkoutVariant.PANEL &&
        activeSheetVariant != LinkoutVariant.FULL_SCREEN

    /**
     * Per-page [androidx.lifecycle.ViewModelStoreOwner] cache, recreated whenever the session
     * switches between sectioned (Explore) and non-sectioned feeds.
     */
    val sectionedSession = feedOptions.any { it is SWFeedOptionModel.ExploreSectionFeed }
    // Keyed on the boolean alone, so adding or removing other feeds keeps the same cache. Only
    // flipping between sectioned and non-sectioned replaces it.
    val pageViewModelStoreCache = remember(sectionedSession) { PagedViewModelStoreCache() }

    /**
     * Nested-scroll connection built from the right and left overlay pager states and the
     * menu pager state, bounded by the last feed index.
     */
    val overlayNestedScrollConnection = rememberSWOverlayNestedScroll(
        rightOverlayPagerState = pagerState.rightOverlayPagerState,
        leftOverlayPagerState = pagerState.leftOverlayPagerState,
        menuPagerState = pagerState.menuPagerState,
        finalPageIndex = feedOptions.lastIndex,
    )

    /** Retain adjacent option pages, backed by [pageViewModelStoreCache]. */
    RetainAdjacentSections(
        pagerState = pagerState.menuPagerState,
        pageCount = feedOptions.size,
        pageViewModelStoreCache,
    )

    if (sectionedSession) {
        /** Sync the host's section state with the pager in sectioned sessions. */
        SWHostSectionSync(
            standardWallViewModel = param.standardWallViewModel,
            feedOptions = feedOptions,
        )
    }

    /** Clear the cached page ViewModel stores when the pager leaves composition or the cache is replaced. */
    DisposableEffect(pageViewModelStoreCache) {
        // When the cache is replaced, this runs for the old instance, so its stores are cleared
        // while the new cache starts empty.
        onDispose {
            pageViewModelStoreCache.clear()
        }
    }

    /** Reset retained scroll stores when the session becomes single-feed or switches Explore host keys. */
    ResetScrollStoresOnModeSwitch(feedOptions = feedOptions)

    // One page on each side stays composed, so its sheet reports and ViewModel owners stay active
    // off-screen.
    HorizontalPager(
        state = pagerState.menuPagerState,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(overlayNestedScrollConnection),
        beyondViewportPageCount = 1,
        userScrollEnabled = userScrollEnabled,
    ) { pageIndex ->
        val feedOption = feedOptions.getOrNull(pageIndex) ?: return@HorizontalPager

        // Owners are keyed by page index, so a page's ViewModels survive scrolling away and back
        // while the cache lives.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides pageViewModelStoreCache.ownerFor(pageIndex)
        ) {
            /**
             * Records the page's sheet variant for the scroll gate, then forwards it to the caller.
             * Remembered per [onSheetVariantChanged] so the lambda identity stays stable.
             */
            val onVariantChanged: (LinkoutVariant) -> Unit = remember(onSheetVariantChanged) {
                { variant ->
                    activeSheetVariant = variant
                    // All pages write one shared state, so whichever composed page reported last
                    // decides the gate, including an off-screen neighbour.
                    onSheetVariantChanged(variant)
                }
            }
            StandardWallFeedPage(
                feedOption = feedOption,
                pageIndex = pageIndex,
                param = param,
                onSheetVariantChanged = onVariantChanged,
                onSheetDockProgressChanged = onSheetDockProgressChanged,
            )
        }
    }
}

/**
 * Clears the section scroll store of the first [SWFeedOptionModel.ExploreSectionFeed] host in
 * [feedOptions] when that host key changes (including when the session no longer has an Explore
 * section) and when this composable leaves composition.
 */
@Composable
private fun ResetScrollStoresOnModeSwitch(
    feedOptions: List<SWFeedOptionModel>
) {
    // Only the first Explore host is used, and the key is recomputed only when the feedOptions
    // reference changes.
    val sectionHostKey = remember(feedOptions) {
        feedOptions
            .filterIsInstance<SWFeedOptionModel.ExploreSectionFeed>()
            .firstOrNull()
            ?.feedViewModelKey
    }

    // The key changes to null when no Explore host remains, and onDispose runs with the previous
    // key, so the old host's scroll store is the one cleared, not the new one's.
    DisposableEffect(sectionHostKey) {
        onDispose {
            sectionHostKey?.let { hostKey ->
                FeedViewModelStore.getBaseViewModel(hostKey)?.sectionScrollStore?.clear()
            }
        }
    }
}
