package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerActions
import com.lanmedor.feedCore.fullscreenview.SectionedFeedPage
import com.lanmedor.feedCore.fullscreenview.SectionedFeedParam
import com.lanmedor.feedCore.fullscreenview.rememberFullScreenAutoPlayConfig
import com.lanmedor.feedCore.fullscreenview.rememberSectionPageViewModel
import com.lanmedor.feedCore.fullscreenview.toSectionList
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel

@Composable
fun SWExploreSectionedFeedPage(
    option: SWFeedOptionModel.ExploreSectionFeed,
    isPageActive: Boolean,
    sectionedParam: SectionedFeedParam
) {
    val sectionId = option.sectionId
    val hostFeedData by sectionedParam.hostBaseViewModel.feedData.collectAsState()
    val sections = remember(hostFeedData) {
        hostFeedData.toSectionList()
    }
    val section = remember(sections, sectionId) {
        sections.firstOrNull { it.id == sectionId }
    }
    // When the section is missing from the host data, nothing below is composed. No ViewModel or
    // coordinator is created, and no effects run.
    if (section == null) return

    val autoPlayConfig = rememberFullScreenAutoPlayConfig(sectionedParam)

    // Combines the host ViewModel's global id with the section id, so the same section under
    // different hosts gets distinct ids.
    val sectionGlobalId = SectionFeedPageViewModel.sectionGlobalId(sectionedParam.hostBaseViewModel.globalId, sectionId)

    val sectionVM = rememberSectionPageViewModel(
        sectionedParam = sectionedParam,
        section = section,
        sectionGlobalId = sectionGlobalId
    )
    val isFeedActive = LocalFeedActive.current
    val isActive = isPageActive && isFeedActive

    // Index of the first host feed item belonging to this section, or -1 if none.
    val representativeHostIndex = remember(hostFeedData, sectionId) {
        // The index can be -1, and it is passed on to the coordinator unchanged.
        hostFeedData.indexOfFirst { it.feedItem.section?.id == sectionId }
    }
    SWSectionPageEffects(
        sectionedParam = sectionedParam,
        sectionVM = sectionVM,
        representativeHostIndex = representativeHostIndex,
        isPageActive = isPageActive,
        isFeedActive = isFeedActive
    )

    // Page content is recreated when the page's stable id or section ViewModel changes.
    key(option.stableId, sectionVM) {
        SectionedFeedPage(
            param = sectionedParam,
            section = section,
            hostFeedData = hostFeedData,
            isCurrentPage = isActive,
            fullScreenAutoPlayConfig = autoPlayConfig
        )
    }
}

/**
 * Relays section activation, backgrounding and disposal to a [SWSectionCoordinator],
 * and keeps the host feed index in sync with this section while it is active.
 */
@Composable
private fun SWSectionPageEffects(
    sectionedParam: SectionedFeedParam,
    sectionVM: SectionFeedPageViewModel,
    representativeHostIndex: Int,
    isPageActive: Boolean,
    isFeedActive: Boolean
) {
    // The coordinator lives only as long as this sectionedParam. A new param instance builds a
    // fresh coordinator.
    val coordinator = remember(sectionedParam) {
        SWSectionCoordinator(
            sectionedParam.hostBaseViewModel,
            sectionedParam.hostFeedViewModel
        )
    }

    // The section ViewModel's global id, scoped to the host feed.
    val sectionGlobalId = sectionVM.globalId
    val shouldBeActive = isPageActive && isFeedActive
    // Whether this page has been active at least once; backgrounding is only reported
    // for a page that was active before.
    var hasBeenActive by remember(sectionGlobalId) { mutableStateOf(false) }

    // isFeedActive is a key of its own because shouldBeActive can stay false while the feed goes
    // inactive. Without it, a page that was already inactive would never relaunch this effect to
    // report backgrounding.
    LaunchedEffect(shouldBeActive, isFeedActive, sectionGlobalId) {
        if (shouldBeActive) {
            // Registered on every activation.
            coordinator.onSectionActivated(sectionVM)
            hasBeenActive = true
        } else if (hasBeenActive && !isFeedActive) {
            // Feed went inactive after this section had been active.
            coordinator.onWallBackgrounded(sectionGlobalId)
        }
        // An inactive page while the feed is still active is not handled here;
        // disposal is reported separately, below.
    }
    // Keep the host feed index in sync with this section while it is active.
    LaunchedEffect(shouldBeActive, representativeHostIndex) {
        if (shouldBeActive) {
            coordinator.syncHostToRepresentative(representativeHostIndex)
        }
    }
    // Keyed on the section's global id, so a changed id reports disposal of the old id before the
    // new effect starts.
    DisposableEffect(sectionGlobalId) {
        onDispose { coordinator.onSectionDisposed(sectionGlobalId) }
    }
}

/**
 * Builds and remembers a [SectionedFeedParam].
 * @param hostBaseViewModel the existing feed ViewModel
 * @param hostFeedViewModel the FeedViewModel for section navigation
 * @param param SWParam carrying factory and config
 * @param actions platform-specific actions for the full-screen feed
 */
@Composable
fun rememberSWSectionParam(
    hostBaseViewModel: BaseViewModel<*>,
    hostFeedViewModel: FeedViewModel,
    param: SWParam,
    actions: BGFSFeedContainerActions
): SectionedFeedParam = remember(hostBaseViewModel, hostFeedViewModel, param, actions) {
    // A new param is built whenever any one of the four inputs changes. That also rebuilds the
    // coordinator remembered from it.
    SectionedFeedParam(
        hostBaseViewModel = hostBaseViewModel,
        hostFeedViewModel = hostFeedViewModel,
        factory = param.factory,
        fullScreenConfig = param.fullScreenConfig,
        actions = actions
    )
}
