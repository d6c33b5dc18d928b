package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
private fun SectionFeedContent(
    param: SectionedFeedParam,
    clickPosition: Int
) {
    val hostBaseViewModel = param.hostBaseViewModel

    // Collecting here makes this function recompose on feed changes, which also changes the key
    // below.
    val feedData by hostBaseViewModel.feedData.collectAsState()
    // Re-evaluated whenever the feed data changes
    val hasSection = remember(feedData) { hostBaseViewModel.hasSection }

    // Switching branches disposes the other host, so its remembered state is lost.
    if (hasSection) {
        SectionedFeedHost(
            param = param,
            clickPosition = clickPosition,
        )
    } else {
        BGFSFeedContainerView(
            clickPosition,
            baseViewModel = hostBaseViewModel,
            feedViewModel = param.hostFeedViewModel,
            fullScreenComponent = param.fullScreenConfig.component,
            actions = BGFSFeedContainerActions(onBack = param.actions.onBack),
            showCollapseIcon = true,
        )
    }
}
