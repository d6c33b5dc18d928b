package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.SectionModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.feedCore.standardwall.utils.PagedViewModelStoreCache
import com.lanmedor.feedCore.utility.FeedChromeDimens
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel
import kotlinx.coroutines.launch

/**
 * A host feed whose items carry sections, full screen: one tab and one page per section, the
 * page of the clicked item's section first. Opening it takes playback from the host's cards;
 * leaving it hands playback from the settled section back to them.
 */
@Composable
fun SectionedFeedHost(
    param: SectionedFeedParam,
    clickPosition: Int,
) {
    val hostFeedData by param.hostBaseViewModel.feedData.collectAsState()
    val sections = remember(hostFeedData) { hostFeedData.toSectionList() }
    if (sections.isEmpty()) {
        FeedLoader()
        return
    }
    val initialPage = remember {
        val clickedSectionId = hostFeedData.getOrNull(clickPosition)?.feedItem?.section?.id
        sections.indexOfFirst { it.id == clickedSectionId }.coerceAtLeast(0)
    }
    val pagerState = rememberPagerState(initialPage = initialPage) { sections.size }
    val pageViewModelStoreCache = remember { PagedViewModelStoreCache() }
    val fullScreenAutoPlayConfig = rememberFullScreenAutoPlayConfig(param)
    val scope = rememberCoroutineScope()

    DisposableEffect(param) {
        param.hostFeedViewModel.deactivateForSectionHandoff()
        BGFSSectionedFeedHostDisposable()
    }
    DisposableEffect(sections, pagerState) {
        BGFSSectionedFeedPagerDisposable(sections, pagerState, pageViewModelStoreCache, param)
    }
    RetainAdjacentSections(pagerState, sections.size, pageViewModelStoreCache)

    Box(modifier = Modifier.fillMaxSize()) {
        CompositionLocalProvider(LocalFSPTopChromeInset provides FeedChromeDimens.sectionTopChromeInset) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { page ->
                CompositionLocalProvider(LocalViewModelStoreOwner provides pageViewModelStoreCache.ownerFor(page)) {
                    BGFSSectionedFeedPagerPage(param, sections, page, hostFeedData, pagerState, fullScreenAutoPlayConfig)()
                }
            }
        }
        SectionTitleList(
            sections = sections,
            pagerState = pagerState,
            onTabSelected = { page -> scope.launch { BGFSSectionedFeedPagerScroll(pagerState, page)() } },
            modifier = Modifier.align(Alignment.TopCenter).padding(top = FeedChromeDimens.spacingMedium),
        )
    }
}

/**
 * One section's full-screen feed: the host's shared-slot items of the section, then the
 * section's own pages. It opens on the host's focused card when that card is in the section,
 * else where the section was left. Only the current page takes playback (from the host or the
 * previous section, as the section view model's handoff says).
 */
@Composable
fun SectionedFeedPage(
    param: SectionedFeedParam,
    section: SectionModel,
    hostFeedData: List<FeedCellUIState>,
    isCurrentPage: Boolean,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig,
) {
    val sectionId = section.id ?: return
    val sectionGlobalId = SectionFeedPageViewModel.sectionGlobalId(param.hostBaseViewModel.globalId, sectionId)
    val viewModel = rememberSectionPageViewModel(param, section, sectionGlobalId)
    val feedViewModel: FeedViewModel = viewModel(key = "${sectionGlobalId}_feed", factory = param.factory)
    val feedData by viewModel.feedData.collectAsState()
    val feedVideoData by viewModel.feedVideoData.collectAsState()
    val isFeedReady = feedData.isNotEmpty() && feedVideoData.size >= feedData.size

    LaunchedEffect(viewModel) { viewModel.load() }
    LaunchedEffect(isFeedReady, isCurrentPage) {
        if (isFeedReady && isCurrentPage) viewModel.registerPlayerConfig(feedViewModel)
    }
    DisposableEffect(feedViewModel) { BGFSSectionedFeedPageDisposable(feedViewModel) }
    val actions = rememberSectionedFeedActions(
        hostBaseViewModel = param.hostBaseViewModel,
        baseViewModel = viewModel,
        onBack = param.actions.onBack,
        onSheetVariantChanged = { variant -> variant?.let(param.actions.onSheetVariantChanged) },
        onSheetDockProgressChanged = param.actions.onSheetDockProgressChanged,
    )
    if (!isFeedReady) {
        FeedLoader()
        return
    }
    val startIndex = remember {
        val hostFocus = param.hostFeedViewModel.getFeedControlState().value.currentFocusIndex
        val focusedItem = hostFeedData.getOrNull(hostFocus)?.feedItem?.takeIf { it.section?.id == sectionId }
        feedData.indexOfFirst { it.feedItem.id == focusedItem?.id }
            .takeIf { it >= 0 } ?: param.hostBaseViewModel.sectionScrollStore.get(viewModel.globalId).coerceIn(0, feedData.lastIndex)
    }
    BGFSFeedContainerView(
        clickPosition = startIndex,
        baseViewModel = viewModel,
        feedViewModel = feedViewModel,
        fullScreenComponent = param.fullScreenConfig.component,
        actions = actions,
        isPlaybackEnabled = isCurrentPage,
        useContainerLifecycleListener = false,
        fullScreenAutoPlayConfig = fullScreenAutoPlayConfig,
    )
}

/** The section's view model in the current store owner, configured from its host. */
@Composable
fun rememberSectionPageViewModel(
    sectionedParam: SectionedFeedParam,
    section: SectionModel,
    sectionGlobalId: String,
): SectionFeedPageViewModel {
    val sectionViewModel: SectionFeedPageViewModel = viewModel(key = sectionGlobalId, factory = sectionedParam.factory)
    val host = sectionedParam.hostBaseViewModel
    return remember(sectionViewModel, section, host) {
        sectionViewModel.configure(
            hostFeedKey = host.globalId,
            brandId = host.brandId,
            section = section,
            viewTypeConfig = host.viewTypeConfig,
            viewConfig = host.viewConfig,
            fullScreenPlayerConfig = sectionedParam.fullScreenConfig.playerConfig,
        )
        sectionViewModel
    }
}

/** Auto-play of a section page: the wall's full-screen player config over the host brand's mobile configs. */
@Composable
fun rememberFullScreenAutoPlayConfig(sectionedParam: SectionedFeedParam): FullScreenAutoPlayConfig {
    val playerConfig = sectionedParam.fullScreenConfig.playerConfig
    val brandConfig = sectionedParam.hostBaseViewModel.brandConfigRepository.getBrand()
    return remember(playerConfig, brandConfig) {
        FullScreenAutoPlayConfig.from(playerConfig, brandConfig?.mobileConfigs)
    }
}

/** The sections of the feed's items, in order of first appearance; items without a section id add none. */
fun List<FeedCellUIState>.toSectionList(): List<SectionModel> =
    mapNotNull { it.feedItem.section?.takeIf { section -> section.id != null } }.distinctBy { it.id }

/** Hands playback from [section]'s feed back to the host's cards and drops the host's pending resume. */
fun reverseHandoffToCard(param: SectionedFeedParam, section: SectionModel) {
    val sectionId = section.id ?: return
    param.hostFeedViewModel.handOffActiveSectionToCard(
        SectionFeedPageViewModel.sectionGlobalId(param.hostBaseViewModel.globalId, sectionId)
    )
    param.hostFeedViewModel.clearSectionResume()
}

/** Keeps the view model stores of the current page and its neighbours; the others are cleared. */
@Composable
fun RetainAdjacentSections(
    pagerState: PagerState,
    pageCount: Int,
    pageViewModelStoreCache: PagedViewModelStoreCache,
) {
    LaunchedEffect(pagerState, pageCount, pageViewModelStoreCache) {
        snapshotFlow { pagerState.currentPage }.collect(BGFSSectionedFeedRetainCollector(pageCount, pageViewModelStoreCache))
    }
}
