/*
 * Routes each standard wall page to the composable that draws it, passing the sheet callbacks
 * through unchanged. Explore options take a longer path. That path collects the selected feed
 * index from the wall view model to decide whether this page is active. It then looks up the host
 * base and feed view models in FeedViewModelStore by the option's key, and draws nothing until
 * both exist. Finally it hands them to the sectioned or single explore page, together with one
 * BGFSFeedContainerActions built from the callbacks.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerActions
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

@Composable
internal fun StandardWallFeedPage(
    feedOption: SWFeedOptionModel,
    pageIndex: Int,
    param: SWParam,
    onSheetVariantChanged: (LinkoutVariant) -> Unit = {},
    onSheetDockProgressChanged: (Float) -> Unit = {},
) {
    // Any option that is not an ExploreFeed goes to the brand page.
    when (feedOption) {
        is SWFeedOptionModel.ExploreFeed -> StandardWallExploreFeedPage(
            option = feedOption,
            pageIndex = pageIndex,
            param = param,
            onSheetVariantChanged = onSheetVariantChanged,
            onSheetDockProgressChanged = onSheetDockProgressChanged,
        )

        else -> SWBrandFeedPage(
            feedOption = feedOption,
            pageIndex = pageIndex,
            param = param,
            onSheetVariantChanged = onSheetVariantChanged,
            onSheetDockProgressChanged = onSheetDockProgressChanged,
        )
    }
}

@Composable
private fun StandardWallExploreFeedPage(
    option: SWFeedOptionModel.ExploreFeed,
    pageIndex: Int,
    param: SWParam,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit,
) {
    // collectAsState subscribes to the flow, so a change of selection recomposes every page and
    // updates isVisible.
    val selectedFeedIndex by param.standardWallViewModel.selectedFeedIndex.collectAsState()
    // For example, pageIndex 2 is active only while selectedFeedIndex is 2.
    val isVisible = pageIndex == selectedFeedIndex
    // This actions object is not remembered, so it is rebuilt on each recomposition. Both explore
    // variants receive the same instance.
    val sharedActions = BGFSFeedContainerActions(
        onSheetVariantChanged = onSheetVariantChanged,
        onSheetDockProgressChanged = onSheetDockProgressChanged,
    )
    // Host view models are looked up by the option's feed view model key; nothing is shown until both exist.
    val hostBaseVM = remember(option.feedViewModelKey) {
        // The lookup runs again only when the key changes. A null result is kept as well.
        FeedViewModelStore.getBaseViewModel(option.feedViewModelKey)
    }
    val hostFeedVM = remember(option.feedViewModelKey) {
        FeedViewModelStore.getFeedViewModel(option.feedViewModelKey)
    }
    // An early return from the composable emits no UI. Both view models are required.
    val localBaseVM = hostBaseVM ?: return
    val localFeedVM = hostFeedVM ?: return
    // The sectioned variant receives a param built by rememberSWSectionParam from the view models,
    // while the single variant receives them bundled as ExploreHostViewModels.
    when (option) {
        is SWFeedOptionModel.ExploreSectionFeed -> SWExploreSectionedFeedPage(
            option = option,
            isPageActive = isVisible,
            sectionedParam = rememberSWSectionParam(localBaseVM, localFeedVM, param, sharedActions),
        )

        is SWFeedOptionModel.ExploreSingleFeed -> SWExploreSingleFeedPage(
            option = option,
            isPageActive = isVisible,
            host = ExploreHostViewModels(baseViewModel = localBaseVM, feedViewModel = localFeedVM),
            param = param,
            actions = sharedActions,
        )
    }
}
