/*
 * Mirrors the host feed's focused item into the wall's selected section. The first
 * ExploreSectionFeed option names the host, whose two view models come from FeedViewModelStore.
 * One effect reads their observed state and forwards the focused item's section id.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

/**
 * Watches the host explore-section feed's focused item and keeps [StandardWallViewModel]'s
 * selected section index in step with the section of that item.
 *
 * Gated on [LocalFeedActive]: while the wall itself is foreground this is a no-op.
 */
@Composable
fun SWHostSectionSync(
    standardWallViewModel: StandardWallViewModel,
    feedOptions: List<SWFeedOptionModel>
) {
    // Recomputed only when feedOptions changes; null when no ExploreSectionFeed option exists.
    val hostKey = remember(feedOptions) {
        feedOptions.filterIsInstance<SWFeedOptionModel.ExploreSectionFeed>()
            .firstOrNull()?.feedViewModelKey
    }

    if (hostKey == null) {
        return;
    }

    val hostBaseViewModel = remember(hostKey) { FeedViewModelStore.getBaseViewModel(hostKey) }
    val hostFeedViewModel = remember(hostKey) { FeedViewModelStore.getFeedViewModel(hostKey) }
    // Either lookup can return null, and without both view models there is no state to observe.
    if (hostFeedViewModel == null || hostBaseViewModel == null) {
        return;
    }

    val wallForeground = LocalFeedActive.current
    val hostFeedData by hostBaseViewModel.feedData.collectAsState()
    val hostControlState by hostFeedViewModel.getFeedControlState().collectAsState()

    // Relaunches whenever the focus index, the feed list or the foreground flag changes.
    LaunchedEffect(hostControlState.currentFocusIndex, hostFeedData, wallForeground) {
        if (wallForeground) {
            return@LaunchedEffect
        }
        // getOrNull turns an out-of-range focus, such as -1, into null instead of throwing.
        val sectionId = hostFeedData.getOrNull(hostControlState.currentFocusIndex)?.feedItem?.section?.id
        if (sectionId != null) {
            standardWallViewModel.syncExploreSectionIndex(sectionId)
        }
    }
}
