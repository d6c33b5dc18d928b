/*
 * Chooses what one fullscreen ad cell shows, based on the in-stream audio session registered under
 * the cell's player id. The registry's session map and that session's state are both collected as
 * Compose state, so the choice is recomputed when either changes. While the state is Playing, the
 * audio ad content is shown; otherwise the sponsored item is shown. A remembered flag records
 * whether the sponsored item was ever composed, so its player is released only when the audio ad
 * replaces content that was actually on screen.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdState
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Video-content ad's presentation item for the fullscreen feed.
 * While the in-stream audio session registered for this cell's player is playing a creative,
 * the audio ad content is shown; otherwise the regular [BGFSSponsoredItemView] is shown.
 */
@Composable
fun BGFSVideoContentAdItemView(
    baseViewModel: BaseViewModel<*>,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    feedViewModel: FeedViewModel,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    onExitFullscreen: () -> Unit = {},
) {
    val context = LocalContext.current
    // The registry is looked up once per context and kept across recompositions instead of being
    // fetched from the feed component on every pass.
    val registry = remember(context) { provideFeedComponent(context).bgInstreamAudioSessionRegistry() }
    val sessions by registry.sessions.collectAsState()
    // When no session is registered for this player id, the result is null and the sponsored item
    // is shown.
    val session = sessions[feedCellUiState.playerId]
    // A session's state is collected only when a session exists; if there is no session, state
    // stays null and no creative is found.
    val state = session?.state?.collectAsState()?.value
    val playingCreative = (state as? BGInstreamAudioAdState.Playing)?.creative

    // This flag survives recompositions and starts false, so an audio ad that plays before any
    // sponsored content was composed releases nothing.
    var hasShownNormalContent by remember { mutableStateOf(false) }

    if (session != null && playingCreative != null) {
        if (hasShownNormalContent) {
            // The handler is kept per feed view model and is given an empty callback, because it
            // is only used here to release the player.
            val playerHandler = remember(feedViewModel) {
                BGPlayerHandler(feedViewModel.globalId, feedViewModel.playerManager) { }
            }
            // The sponsored item's player was already shown; release it once when the audio ad takes over.
            remember { playerHandler.release(feedCellUiState.playerId) }
        }
        FSAudioAdContent(
            session = session,
            creative = playingCreative,
            binding = FSAudioAdBinding(
                feedCellUiState = feedCellUiState,
                feedCellVideoState = feedCellVideoState,
                feedViewModel = feedViewModel,
                isFocused = isFocused,
            ),
            onExitFullscreen = onExitFullscreen,
            modifier = modifier,
        )
    } else {
        // The flag is set in a SideEffect, so it changes only after the sponsored branch has been
        // committed, not while composition is still running.
        SideEffect { hasShownNormalContent = true }
        BGFSSponsoredItemView(baseViewModel, feedCellUiState, feedCellVideoState, feedViewModel, isFocused, modifier, onExitFullscreen)
    }
}
