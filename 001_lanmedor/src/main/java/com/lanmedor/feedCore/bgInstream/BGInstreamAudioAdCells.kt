/*
 * Composes the audio-ad and video-content-ad reels of an in-stream slot. Each reel gets an audio
 * session view model keyed by slot and reel, which is configured once for the item's ads URLs and
 * the slot's player handler. The session is active only while its page is settled, is driven by
 * the reel player's playing state, and is registered by player id in a shared registry. A session
 * is marked complete when its player stops at or past a positive duration. The audio cell then
 * advances on completion or no fill, while the video-content cell advances only after a played ad.
 * AudioAdChrome draws the countdown, progress track and control bar from a snapshot of the
 * session's flows.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.ads.instream.toInstreamAdContext
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.viewmodel.BGInstreamAdSurface
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdState
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** Audio ad reel: plays the VAST waterfall's audio creative with countdown and controls. */
@Composable
internal fun AudioAdCell(
    reel: BGInstreamReelContext,
    callbacks: BGInstreamReelCallbacks,
    isActive: Boolean,
    isCollapsed: Boolean,
    modifier: Modifier = Modifier,
) {
    // The session's finish callback reads callbacks through this state, so it uses the latest
    // pager callbacks even though the session is configured only once.
    val currentCallbacks by rememberUpdatedState(callbacks)
    // No fill and completion both move the pager on, through onNoFill and onAdComplete
    // respectively.
    val session = rememberAudioAdSession(reel, isActive) { finished ->
        if (finished.state.value == BGInstreamAudioAdState.NoFill) currentCallbacks.onNoFill() else currentCallbacks.onAdComplete()
    }
    val registry = rememberAudioSessionRegistry()
    // Re-registers the session under the reel's player id whenever the session or the id changes.
    DisposableEffect(session, reel.feedItemState.playerId) {
        registry.register(reel.feedItemState.playerId, session)
        AudioAdUnregisterOnDispose(registry, reel, session)
    }
    // This effect is keyed only on the session, so a player-id change alone does not run it again.
    DisposableEffect(session) { AudioAdDeactivateOnDispose(session) }

    val state by session.state.collectAsState()
    // Only the Playing state carries a creative, so every other state renders a plain black box.
    val creative = (state as? BGInstreamAudioAdState.Playing)?.creative
    if (creative == null) {
        // Loading, or no fill: the slot moves on by itself.
        Box(modifier.background(Color.Black))
        return
    }
    AudioAdChrome(
        presentation = AudioAdPresentation(creative, reel.format, rememberAudioPlaybackSnapshot(session)),
        controls = BGInstreamAdControlBarCallbacks(
            onToggleMute = remember(session) { BGInstreamAudioAdMuteToggle(session) },
            onTogglePlayPause = rememberPlayPause(reel),
            onFullScreen = callbacks.onFullScreen,
            onToggleCollapse = callbacks.onToggleCollapse,
        ),
        isCollapsed = isCollapsed,
        isFullscreen = false,
        modifier = modifier,
    )
}

/**
 * Video-content ad reel: shows the content video, with the ad's audio session registered for the
 * reel's player so that full screen can switch to the audio ad while it plays.
 */
@Composable
internal fun VideoContentAdCell(
    reel: BGInstreamReelContext,
    callbacks: BGInstreamReelCallbacks,
    isActive: Boolean,
    isCollapsed: Boolean,
    modifier: Modifier = Modifier,
) {
    val currentCallbacks by rememberUpdatedState(callbacks)
    // Without an audio creative the video content still shows, so only a played ad ends the reel.
    val session = rememberAudioAdSession(reel, isActive) { finished ->
        if (finished.state.value != BGInstreamAudioAdState.NoFill) currentCallbacks.onAdComplete()
    }
    // The same registry used by audio cells, so full screen can find this reel's session by player
    // id.
    val registry = rememberAudioSessionRegistry()
    DisposableEffect(session, reel.feedItemState.playerId) {
        registry.register(reel.feedItemState.playerId, session)
        VideoContentAdUnregisterOnDispose(registry, reel, session)
    }
    DisposableEffect(session) { VideoContentAdDeactivateOnDispose(session) }

    val feedItem = reel.feedItemState.feedItem
    val playerHandler = LocalPlayerHandler.current
    // True while this reel's player is playing in this slot, in either the card or the full-screen
    // playback.
    val isPlaying by rememberPlayingState(reel)
    val state by session.state.collectAsState()
    val playback = rememberAudioPlaybackSnapshot(session)
    Box(modifier) {
        // Video plays only when the reel is active and its player is playing. Muting follows the
        // player handler's audio state rather than the session.
        SponsoredVideoLayer(
            binding = reel.inlinePlayerBinding(),
            source = feedItem.sponsoredMediaSource(),
            playback = SponsoredPlayback(
                isMuted = !playerHandler.audioState.value.isAudible(),
                isPlaying = isPlaying,
                playWhenReady = isActive && isPlaying,
                releaseVideoOnDispose = { true },
            ),
            modifier = Modifier.fillMaxSize(),
        )
        // The ad chip appears over the video only while the audio creative is playing.
        if (state is BGInstreamAudioAdState.Playing) {
            BGInstreamAdTagChip(
                currentTime = playback.currentTime,
                duration = playback.duration,
                compact = true,
                modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
            )
        }
        feedItem.video?.description?.let { SponsoredCaption(it, Modifier.align(Alignment.BottomStart).padding(8.dp)) }
        // Collapsed reels get the compact watch button; both variants open full screen.
        if (isCollapsed) {
            BGInstreamWatchCompactButton(callbacks.onFullScreen, Modifier.align(Alignment.TopEnd).padding(8.dp))
        } else {
            BGInstreamWatchButton(callbacks.onFullScreen, Modifier.align(Alignment.TopEnd).padding(8.dp))
        }
        // This bar's mute icon reflects the handler's audio state, while its mute toggle acts on
        // the audio session.
        BGInstreamAdControlBar(
            state = BGInstreamAdControlBarState(!playerHandler.audioState.value.isAudible(), isPlaying, isCollapsed),
            callbacks = BGInstreamAdControlBarCallbacks(
                onToggleMute = remember(session) { BGInstreamAudioAdMuteToggle(session) },
                onTogglePlayPause = rememberPlayPause(reel),
                onFullScreen = callbacks.onFullScreen,
                onToggleCollapse = callbacks.onToggleCollapse,
            ),
            modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
        )
    }
}

/** Countdown, progress track and controls of a playing audio creative, inline or full screen. */
@Composable
internal fun AudioAdChrome(
    presentation: AudioAdPresentation,
    controls: BGInstreamAdControlBarCallbacks,
    isCollapsed: Boolean,
    isFullscreen: Boolean,
    modifier: Modifier = Modifier,
) {
    val playback = presentation.playback
    // A positive player duration wins. Otherwise the creative's declared length is used, for
    // example a player value of 0.0 falls back to a creative of 15.0 seconds.
    val duration = playback.duration.takeIf { it > 0.0 } ?: presentation.creative.durationSeconds
    Box(modifier.background(Color.Black.copy(alpha = OVERLAY_SCRIM_ALPHA))) {
        BGInstreamAdTagChip(
            currentTime = playback.currentTime,
            duration = duration,
            compact = isCollapsed,
            modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
        )
        Box(
            Modifier.align(Alignment.BottomStart).fillMaxWidth().height(3.dp)
                .background(Color.White.copy(alpha = TRACK_SCRIM_ALPHA)),
        ) {
            // Progress is current time over duration, clamped to 0..1. For example, 7.5 of 15 s
            // fills half the track, and an overshoot to 16 s stays full.
            val progress = (playback.currentTime / duration).toFloat().coerceIn(0f, 1f)
            Box(Modifier.fillMaxHeight().fillMaxWidth(progress).background(Color.White))
        }
        BGInstreamAdControlBar(
            state = BGInstreamAdControlBarState(playback.isMuted, playback.isPlaying, isCollapsed, isFullscreen),
            callbacks = controls,
            modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
        )
    }
}

/**
 * The audio session of [reel], configured for its ads-URL waterfall and the slot's player
 * handler; it runs while [isActive], follows the host's play intent and reports its end.
 */
@Composable
private fun rememberAudioAdSession(
    reel: BGInstreamReelContext,
    isActive: Boolean,
    onFinished: (BGInstreamAudioAdViewModel) -> Unit,
): BGInstreamAudioAdViewModel {
    val context = LocalContext.current
    val factory = remember(context) { provideFeedComponent(context).viewModelFactory() }
    // The key joins slot and reel ids, so each reel keeps its own session across recompositions
    // and page changes.
    val session: BGInstreamAudioAdViewModel = viewModel(key = "iab_audio_${reel.globalId}_${reel.uniqueId}", factory = factory)
    val playerHandler = LocalPlayerHandler.current
    val currentOnFinished by rememberUpdatedState(onFinished)
    // remember is used for its side effect here: configuration and IMA attachment run once per
    // session and player handler pair.
    remember(session, playerHandler) {
        val feedItem = reel.feedItemState.feedItem
        session.configure(
            adsUrls = feedItem.ad?.adsUrls.orEmpty(),
            uniqueId = reel.uniqueId,
            globalId = reel.globalId,
            surface = BGInstreamAdSurface.INLINE,
            format = reel.format,
            playerHandler = playerHandler,
            onFinished = { currentOnFinished(session) },
            adSource = feedItem.ad?.adSource,
            adContext = feedItem.toInstreamAdContext(reel.tagId),
        )
        session.attachImaPlayback()
    }
    // Settling on another page flips isActive, which activates the new page's session and
    // deactivates the old one.
    LaunchedEffect(session, isActive) {
        if (isActive) session.activate() else session.deactivate()
    }
    LaunchedEffect(session) {
        // The reel player's playing state, in card or full screen, is fed to the session as the
        // host's play intent.
        playerHandler.playerManager.isPlayingFlow(reel.globalId, reel.feedItemState.playerId)
            .collect(AudioAdPlaybackIntentCollector(session))
    }
    // The audio player stops at the creative's end; that end is the ad's completion.
    LaunchedEffect(session) {
        // distinctUntilChanged plus filter fire notifyAdCompleted only on the change to true. For
        // example, stopping at 30.0 of 30.0 s fires once, and it does not fire again until the
        // condition turns false and then true.
        combine(session.isPlaying, session.currentTime, session.duration) { playing, time, length ->
            !playing && length > 0.0 && time >= length
        }.distinctUntilChanged().filter { it }.collect { session.notifyAdCompleted() }
    }
    return session
}

@Composable
private fun rememberAudioSessionRegistry(): BGInstreamAudioSessionRegistry {
    val context = LocalContext.current
    // One registry per context, taken from the feed component and shared by both cell kinds.
    return remember(context) { provideFeedComponent(context).bgInstreamAudioSessionRegistry() }
}

@Composable
internal fun rememberAudioPlaybackSnapshot(session: BGInstreamAudioAdViewModel): AudioPlaybackSnapshot {
    // Each flow is collected on its own, so a change to any one of them recomposes the caller with
    // a fresh snapshot.
    val isPlaying by session.isPlaying.collectAsState()
    val isMuted by session.isMuted.collectAsState()
    val currentTime by session.currentTime.collectAsState()
    val duration by session.duration.collectAsState()
    return AudioPlaybackSnapshot(isPlaying, isMuted, currentTime, duration)
}

/** Whether the reel's player plays in its feed, in the cards or full screen. */
@Composable
internal fun rememberPlayingState(reel: BGInstreamReelContext) =
    LocalPlayerHandler.current.playerManager.let { manager ->
        remember(manager, reel.globalId, reel.feedItemState.playerId) {
            // The flow is rebuilt only when the manager, slot or player id changes, and it reads
            // as not playing until its first value.
            manager.isPlayingFlow(reel.globalId, reel.feedItemState.playerId)
        }.collectAsState(false)
    }

/** The user's play/pause of the reel's player; the slot's player handler sends it. */
@Composable
internal fun rememberPlayPause(reel: BGInstreamReelContext): () -> Unit {
    val playerHandler = LocalPlayerHandler.current
    val playerId = reel.feedItemState.playerId
    // The returned lambda stays the same instance per handler and player id across recompositions.
    return remember(playerHandler, playerId) { { playerHandler.onAction(BGPlayerAction.OnUserPlayPause(playerId)) } }
}

/**
 * True when either the card or the full-screen playback belongs to this player and is playing.
 * Repeated values are dropped, so collectors see only changes.
 */
internal fun BGPlayerManager.isPlayingFlow(globalId: String, playerId: String): Flow<Boolean> =
    combine(cardPlayback(globalId), fullScreenPlayback(globalId)) { card, full ->
        (card.playerId == playerId && card.isPlaying) || (full.playerId == playerId && full.isPlaying)
    }.distinctUntilChanged()

@Composable
internal fun SponsoredCaption(text: String, modifier: Modifier = Modifier) {
    // The caption text doubles as its content description and is drawn white in the semi-bold body
    // style, at most two lines.
    val designSystem = LocalDesignSystem.current
    BGText(
        modifier = modifier,
        model = BGTextModel(
            text = text,
            contentDescription = text,
            textStyle = designSystem.body2SemiBoldTextStyle.with(color = Color.White),
            maxLines = 2,
        ),
    )
}
