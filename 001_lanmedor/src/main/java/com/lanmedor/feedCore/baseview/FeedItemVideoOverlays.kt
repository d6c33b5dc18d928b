/*
 * Draws the full-screen centre control for one video from the player manager's full-screen
 * playback flow, which is separate from the card flow that cards read. The handler comes from
 * LocalPlayerHandler, so this must sit under a provider of it. Taps only forward a
 * VideoControlAction to onControlAction, and the caller carries it out.
 */
package com.lanmedor.feedCore.baseview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.components.buttons.FullScreenMuteUnmuteButton
import com.lanmedor.feedCore.components.buttons.FullScreenPlayPauseButton

/**
 * Controls over a full-screen video: the centre play/pause or mute icon (per [tapBehaviorType])
 * while [showCenterControl]. The progress is the page's own "video_progress" component, drawn
 * below the item's content.
 */
@Composable
fun FeedItemVideoOverlays(
    modifier: Modifier = Modifier,
    feedCellUIState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    onControlAction: (VideoControlAction) -> Unit,
    isFocused: Boolean,
    tapBehaviorType: TapBehaviorType,
    showCenterControl: Boolean,
) {
    val playerHandler = LocalPlayerHandler.current
    // Remembered per handler, so recomposition keeps a single subscription.
    val playback by remember(playerHandler) {
        playerHandler.playerManager.fullScreenPlayback(playerHandler.globalId)
    }.collectAsState()
    // Playing only when this item's player is the one playing. Any other player, or paused
    // playback, shows PAUSE.
    val isPlaying = playback.isPlaying && playback.playerId == feedCellUIState.playerId
    Box(modifier = modifier.fillMaxSize()) {
        // When false, the box stays empty.
        if (showCenterControl) {
            when (tapBehaviorType) {
                TapBehaviorType.PLAY_PAUSE -> FullScreenPlayPauseButton(
                    modifier = Modifier.align(Alignment.Center),
                    playbackControlState = if (isPlaying) PlaybackControlState.PLAY else PlaybackControlState.PAUSE,
                    onPlayPauseClick = { onControlAction(VideoControlAction.PlayPause()) },
                )
                TapBehaviorType.MUTE_UNMUTE -> FullScreenMuteUnmuteButton(
                    modifier = Modifier.align(Alignment.Center),
                    onMuteUnmuteClick = { onControlAction(VideoControlAction.MuteUnmute()) },
                )
            }
        }
    }
}
