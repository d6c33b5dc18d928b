/*
 * Draws a sponsored reel in the feed and provides the video layer, overlay and media source that
 * the full-screen view reuses. The cell builds one SponsoredPlayback from the shared player
 * handler's audio state and the reel's playing state. It passes that playback to the ad reports
 * and the video layer, then lays the caption and control bar over the video. SponsoredVideoLayer
 * ties the pooled player's lifetime to its player id through a disposable effect.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanmedor.core.ads.instream.model.getContentVideoUrl
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.LocalPlayerHandler

/** Sponsored post reel: the loop video with its reports, caption, CTA and controls. */
@Composable
internal fun SponsoredPostCell(
    reel: BGInstreamReelContext,
    callbacks: BGInstreamReelCallbacks,
    isActive: Boolean,
    isCollapsed: Boolean,
    modifier: Modifier = Modifier,
) {
    val feedItem = reel.feedItemState.feedItem
    val playerHandler = LocalPlayerHandler.current
    val isPlaying by rememberPlayingState(reel)
    // Playback is requested only while the cell is active and the reel plays; an inactive cell
    // whose reel is playing gets playWhenReady false.
    val playback = SponsoredPlayback(
        isMuted = !playerHandler.audioState.value.isAudible(),
        isPlaying = isPlaying,
        playWhenReady = isActive && isPlaying,
        releaseVideoOnDispose = { true },
    )
    SponsoredAdReports(reel, isActive, playback.playWhenReady, callbacks.onStarted)
    val onTogglePlayPause = rememberPlayPause(reel)
    Box(modifier) {
        // Drawn first in the Box, so the overlay and control bar that follow are stacked on top of
        // the video.
        SponsoredVideoLayer(reel.inlinePlayerBinding(), feedItem.sponsoredMediaSource(), playback, Modifier.fillMaxSize())
        SponsoredOverlay(feedItem, reel.tagId, isCollapsed, Modifier.align(Alignment.BottomStart).padding(8.dp))
        // Mute is sent to the same player handler whose audio state supplies isMuted above.
        BGInstreamAdControlBar(
            state = BGInstreamAdControlBarState(playback.isMuted, isPlaying, isCollapsed),
            callbacks = BGInstreamAdControlBarCallbacks(
                onToggleMute = { playerHandler.onAction(BGPlayerAction.OnUserMuteUnmute()) },
                onTogglePlayPause = onTogglePlayPause,
                onFullScreen = callbacks.onFullScreen,
                onToggleCollapse = callbacks.onToggleCollapse,
            ),
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
        )
    }
}

/** Caption and CTA of a sponsored post. */
@Composable
internal fun SponsoredOverlay(feedItem: FeedItem, tagId: String?, compact: Boolean, modifier: Modifier = Modifier) {
    Column(modifier) {
        // The caption appears only when the item has a video with a description; the CTA button
        // always renders.
        feedItem.video?.description?.let { SponsoredCaption(it) }
        BGInstreamCtaButton(feedItem, LocalContext.current, compact, tagId, Modifier.padding(top = 6.dp))
    }
}

/**
 * The pooled player's layer of a loop ad. The core player draws nothing here, so the video's
 * thumbnail stands for it; the player is released on dispose when the binding asks for it.
 */
@Composable
internal fun SponsoredVideoLayer(
    binding: BGInstreamPooledPlayerBinding,
    source: SponsoredMediaSource,
    playback: SponsoredPlayback,
    modifier: Modifier = Modifier,
    onTap: (() -> Unit)? = null,
) {
    val playerHandler = LocalPlayerHandler.current
    // Reading the lambda through updated state means the release decision at dispose time uses the
    // latest binding's lambda, even though the effect restarts only for a new player id.
    val releaseOnDispose = rememberUpdatedState(binding.releaseOnDispose)
    // Keyed on the player id: when it changes, the previous effect result is disposed before a new
    // one is created for the new id.
    DisposableEffect(binding.playerId) { SponsoredPlayerLayerRelease(playerHandler, binding, releaseOnDispose) }
    // The image URL falls back to the video URL when there is no thumbnail. The tap handler is
    // attached only when onTap is given, so the feed cell's layer is not clickable while the
    // full-screen one is.
    BGNetworkImage(
        model = BGImageModel(
            imageUrl = source.thumbnail ?: source.url,
            contentDescription = if (playback.isPlaying) "Ad video playing" else "Ad video paused",
            contentScale = source.contentScale,
        ),
        modifier = if (onTap != null) modifier.clickable(onClick = onTap) else modifier,
    )
}

/**
 * The thumbnail is null when the item has no video; crop scaling fills the layer.
 */
internal fun FeedItem.sponsoredMediaSource() =
    SponsoredMediaSource(getContentVideoUrl(), video?.thumbnail, ContentScale.Crop)
