package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.feedCore.baseview.LocalBaseViewPlaybackManager
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerActions
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerView
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Renders one full-screen Explore feed page.
 *
 * [host] carries the view models backing the feed; [actions] are passed through to the
 * full-screen container. Playback is taken when the page and its feed are active and released
 * when the enclosing feed becomes inactive.
 */
@Composable
fun SWExploreSingleFeedPage(
    option: SWFeedOptionModel.ExploreSingleFeed,
    isPageActive: Boolean,
    host: ExploreHostViewModels,
    param: SWParam,
    actions: BGFSFeedContainerActions,
) {
    val feedData by host.baseViewModel.feedData.collectAsState()
    SWExploreFeedPageEffects(
        feedViewModel = host.feedViewModel,
        option = option,
        isFeedReady = feedData.isNotEmpty(),
        isPageActive = isPageActive,
        lastIndex = feedData.lastIndex
    )
    // Auto-play config built from the full-screen player config and the brand's mobile configs.
    val playerConfig = param.fullScreenConfig.playerConfig
    val brandConfig = host.baseViewModel.brandConfigRepository.getBrand()
    // Rebuilt only when the player or brand config changes, not on every recomposition.
    val autoPlayConfig = remember(playerConfig, brandConfig) {
        FullScreenAutoPlayConfig.from(playerConfig, brandConfig?.mobileConfigs)
    }
    // key() on the stable option identity keeps a separate container per option.
    key(option.stableId) {
        BGFSFeedContainerView(
            clickPosition = option.clickIndex,
            baseViewModel = host.baseViewModel,
            feedViewModel = host.feedViewModel,
            fullScreenComponent = param.fullScreenConfig.component,
            actions = actions,
            isDragToCloseEnabled = false,
            isPlaybackEnabled = isPageActive,
            useContainerLifecycleListener = false,
            fullScreenAutoPlayConfig = autoPlayConfig,
        )
    }
}

@Composable
private fun SWExploreFeedPageEffects(
    feedViewModel: FeedViewModel,
    option: SWFeedOptionModel.ExploreSingleFeed,
    isFeedReady: Boolean,
    isPageActive: Boolean,
    lastIndex: Int,
) {
    val stableId = option.stableId
    // Marks the player expanded while this page is shown; on dispose collapses it again
    // and ends the fullscreen playback handoff.
    DisposableEffect(stableId) {
        feedViewModel.setPlayerStateExpanded(true)
        onDispose {
            feedViewModel.setPlayerStateExpanded(false)
            feedViewModel.endFullscreenPlaybackHandoff()
        }
    }

    val playbackManager = LocalBaseViewPlaybackManager.current
    // Page activity alone does not tell whether the enclosing feed is active; LocalFeedActive does.
    val isFeedActive = LocalFeedActive.current
    // Keyed on stableId, so a new option starts again from its clickIndex.
    val hasBeenActive = remember(option.stableId) { mutableStateOf(false) }

    LaunchedEffect(isFeedActive, isFeedReady, isPageActive) {
        // Both checks come first. With an empty feed lastIndex is -1, and coerceIn(0, -1) would
        // throw, so the clamping below is only valid once the feed is ready.
        if (!isFeedReady || !isPageActive) return@LaunchedEffect

        if (isFeedActive) {
            // The first activation starts at the clicked item, and later reactivations resume from
            // the current focus. Either index is clamped, so clickIndex 12 with lastIndex 9 gives
            // 9.
            val focusIndex = if (hasBeenActive.value) {
                feedViewModel.getFeedControlState().value.currentFocusIndex
            } else {
                option.clickIndex
            }.coerceIn(0, lastIndex)

            // With no playback manager provided, isCardComposed is false.
            feedViewModel.takeWallPlayback(
                focusIndex = focusIndex,
                isRetake = hasBeenActive.value,
                isCardComposed = playbackManager?.isRegistered(option.feedViewModelKey) ?: false
            )
            // This is set only after takeWallPlayback, so the first call always passes
            // isRetake = false.
            hasBeenActive.value = true
        } else if (hasBeenActive.value) {
            // Reached only when the feed turns inactive after playback was taken here, so a page
            // that never played releases nothing.
            val focusIndex = feedViewModel.getFeedControlState().value.currentFocusIndex.coerceIn(0, lastIndex)
            feedViewModel.releaseWallPlayback(
                focusIndex = focusIndex,
                isPinned = playbackManager?.isPinned(option.feedViewModelKey) ?: false
            )
        }
    }
}
