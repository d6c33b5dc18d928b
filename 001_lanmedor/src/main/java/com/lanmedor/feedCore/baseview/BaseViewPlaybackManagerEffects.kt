package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.lanmedor.feedCore.viewmodel.FeedViewModel

// Per-BaseView binding for the shared [BaseViewPlaybackManager].
//
//   * on entering / leaving the composition → [BaseViewPlaybackManager.register] /
//     [BaseViewPlaybackManager.unregister] for this (feedKey, globalId).
//   * while [FeedViewModel.playbackHandoffActive] is true → [BaseViewPlaybackManager.setPinned]. On the
//     true→false falling edge → [BaseViewPlaybackManager.onPlaybackHandoffEnded].
@Composable
fun BaseViewPlaybackManagerBinding(
    feedKey: String,
    globalId: String,
    feedViewModel: FeedViewModel,
    manager: BaseViewPlaybackManager
) {
    // Keys include globalId, so a new globalId disposes the old registration and registers again,
    // even though unregister takes only feedKey.
    DisposableEffect(feedKey, globalId, manager) {
        manager.register(feedKey, globalId, feedViewModel)
        onDispose { manager.unregister(feedKey) }
    }

    LaunchedEffect(feedKey, manager, feedViewModel) {
        // Seeded with the current value so the first collected value cannot count as a falling
        // edge when the effect starts.
        var handoffWasActive = feedViewModel.playbackHandoffActive.value
        feedViewModel.playbackHandoffActive.collect { active ->
            manager.setPinned(feedKey, active)
            // Falling edge: the handoff just finished.
            if (handoffWasActive && !active) manager.onPlaybackHandoffEnded(feedKey)
            handoffWasActive = active
        }
    }
}

/**
 * Remembers a [BaseViewPlaybackManager] with multiFeedMode enabled (Explore shows several feeds).
 */
@Composable
fun rememberExploreBaseViewPlaybackManager(): BaseViewPlaybackManager =
    remember { BaseViewPlaybackManager(multiFeedMode = true) }

/**
 * Same as the Explore variant but with multiFeedMode off; remembered once per call site.
 */
@Composable
fun rememberSingleBaseViewPlaybackManager(): BaseViewPlaybackManager =
    remember { BaseViewPlaybackManager(multiFeedMode = false) }
