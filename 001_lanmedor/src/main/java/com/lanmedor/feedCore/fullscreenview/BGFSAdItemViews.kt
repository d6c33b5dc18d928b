/*
 * Renders an ad slot's sponsored video ads and audio ads in full screen. The sponsored view
 * rebuilds the same reel context and SponsoredPlayback that the feed cell uses. It reads mute from
 * the feed view model's audio manager, routes play, pause and mute through the view model's
 * full-screen actions, and keeps the player on dispose. The audio view looks up the slot's audio
 * session by player id and draws the creative only while that session is playing. FSAudioAdContent
 * then hands the creative and a playback snapshot to the shared audio chrome.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanmedor.core.ads.instream.model.BGInstreamAudioCreative
import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.bgInstream.AudioAdChrome
import com.lanmedor.feedCore.bgInstream.AudioAdPresentation
import com.lanmedor.feedCore.bgInstream.BGInstreamAdControlBar
import com.lanmedor.feedCore.bgInstream.BGInstreamAdControlBarCallbacks
import com.lanmedor.feedCore.bgInstream.BGInstreamAdControlBarState
import com.lanmedor.feedCore.bgInstream.BGInstreamAudioAdMuteToggle
import com.lanmedor.feedCore.bgInstream.BGInstreamReelContext
import com.lanmedor.feedCore.bgInstream.SponsoredAdReports
import com.lanmedor.feedCore.bgInstream.SponsoredOverlay
import com.lanmedor.feedCore.bgInstream.SponsoredPlayback
import com.lanmedor.feedCore.bgInstream.SponsoredVideoLayer
import com.lanmedor.feedCore.bgInstream.adSourceOrNull
import com.lanmedor.feedCore.bgInstream.inlinePlayerBinding
import com.lanmedor.feedCore.bgInstream.rememberAudioPlaybackSnapshot
import com.lanmedor.feedCore.bgInstream.rememberPlayingState
import com.lanmedor.feedCore.bgInstream.sponsoredMediaSource
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdState
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * Full-screen sponsored post of an ad slot: the loop video with the sponsored reports, caption,
 * CTA and controls. The player stays the slot's, so leaving full screen does not release it.
 */
@Composable
fun BGFSSponsoredItemView(
    baseViewModel: BaseViewModel<*>,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    feedViewModel: FeedViewModel,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    onExitFullscreen: () -> Unit = {},
) {
    // A base view model of any other type leaves the reel with the 300x250 format and no tag id.
    val adViewModel = baseViewModel as? BGInstreamAdViewModel
    // The reel is rebuilt only when the cell state, video state or ad view model changes.
    val reel = remember(feedCellUiState, feedCellVideoState, adViewModel) {
        BGInstreamReelContext(
            feedCellUiState, feedCellVideoState, adViewModel?.adFormat ?: BGInstreamAdFormat.SIZE_300X250,
            feedViewModel.globalId, feedCellUiState.playerId, feedCellUiState.feedItem.adSourceOrNull(), adViewModel?.tagId,
        )
    }
    val isPlaying by rememberPlayingState(reel)
    // Release is turned off here, so exiting full screen leaves the player with the slot, while
    // the feed cell's playback asks for release.
    val playback = SponsoredPlayback(
        isMuted = !feedViewModel.playerManager.audioManager.audioControlState.collectAsState().value.isAudible(),
        isPlaying = isPlaying,
        playWhenReady = isFocused && isPlaying,
        releaseVideoOnDispose = { false },
    )
    // Full screen has no started callback, so an empty lambda is passed.
    SponsoredAdReports(reel, isFocused, playback.playWhenReady) {}
    // One remembered handler serves both a tap on the video and the control bar's play/pause
    // button.
    val onTogglePlayPause = remember(feedViewModel, feedCellUiState.playerId) {
        { feedViewModel.handleFullscreenAction(BGPlayerAction.OnUserPlayPause(feedCellUiState.playerId)) }
    }
    Box(modifier.fillMaxSize().background(Color.Black)) {
        SponsoredVideoLayer(
            binding = reel.inlinePlayerBinding(releaseOnDispose = playback.releaseVideoOnDispose),
            source = feedCellUiState.feedItem.sponsoredMediaSource(),
            playback = playback,
            modifier = Modifier.fillMaxSize(),
            onTap = onTogglePlayPause,
        )
        SponsoredOverlay(feedCellUiState.feedItem, reel.tagId, false, Modifier.align(Alignment.BottomStart).padding(16.dp))
        // The bar's full-screen button becomes the exit action in this view.
        BGInstreamAdControlBar(
            state = BGInstreamAdControlBarState(playback.isMuted, isPlaying, isFullscreen = true),
            callbacks = BGInstreamAdControlBarCallbacks(
                onToggleMute = { feedViewModel.handleFullscreenAction(BGPlayerAction.OnUserMuteUnmute()) },
                onTogglePlayPause = onTogglePlayPause,
                onFullScreen = onExitFullscreen,
            ),
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
        )
    }
}

/**
 * Full-screen audio ad of an ad slot: shows the slot's audio session registered for the reel's
 * player while it plays a creative.
 */
@Composable
fun BGFSAudioAdItemView(
    binding: FSAudioAdBinding,
    modifier: Modifier = Modifier,
    onExitFullscreen: () -> Unit = {},
) {
    val context = LocalContext.current
    // The registry is fetched once per context.
    val registry = remember(context) { provideFeedComponent(context).bgInstreamAudioSessionRegistry() }
    // Sessions form a map keyed by player id, and the view recomposes whenever the registry
    // publishes a new map.
    val sessions by registry.sessions.collectAsState()
    val session = sessions[binding.feedCellUiState.playerId]
    // Only the Playing state yields a creative; any other state, or a missing session for this
    // player id, falls through to the black box.
    val creative = (session?.state?.collectAsState()?.value as? BGInstreamAudioAdState.Playing)?.creative
    if (session != null && creative != null) {
        FSAudioAdContent(session, creative, binding, onExitFullscreen, modifier)
    } else {
        Box(modifier.fillMaxSize().background(Color.Black))
    }
}

/** A playing audio creative in full screen: countdown, progress and controls. */
@Composable
internal fun FSAudioAdContent(
    session: BGInstreamAudioAdViewModel,
    creative: BGInstreamAudioCreative,
    binding: FSAudioAdBinding,
    onExitFullscreen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val playerId = binding.feedCellUiState.playerId
    val feedViewModel = binding.feedViewModel
    // The presentation format is fixed at 300x250 whatever the slot's format. Mute goes to the
    // session, while play/pause goes through the feed view model's full-screen action, as in the
    // sponsored view.
    AudioAdChrome(
        presentation = AudioAdPresentation(creative, BGInstreamAdFormat.SIZE_300X250, rememberAudioPlaybackSnapshot(session)),
        controls = BGInstreamAdControlBarCallbacks(
            onToggleMute = remember(session) { BGInstreamAudioAdMuteToggle(session) },
            onTogglePlayPause = remember(feedViewModel, playerId) {
                { feedViewModel.handleFullscreenAction(BGPlayerAction.OnUserPlayPause(playerId)) }
            },
            onFullScreen = onExitFullscreen,
        ),
        isCollapsed = false,
        isFullscreen = true,
        modifier = modifier.fillMaxSize(),
    )
}
