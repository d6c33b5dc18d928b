/*
 * Draws a video's progress track, with an optional "elapsed / total" text and a sprite preview,
 * under a full-screen player, and turns taps and horizontal drags on the track into seeks. The
 * composable matches the current feed item to the given player id and derives the duration in
 * milliseconds. It reads the player handler's position once per frame, but only while that id's
 * full-screen playback is playing. A SeekableProgressState gets the track width from onSizeChanged
 * and the touch x positions, and its callback stores the seeked position locally and calls seekTo.
 * While a drag lasts, the dragged fraction replaces the read position for the bar, the time text
 * and the preview's alignment.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.states.contentVideo
import com.lanmedor.feedCore.utility.FSPDimens

/**
 * The item's duration is multiplied by this to get milliseconds, and formatTime divides by it
 * again to get whole seconds.
 */
private const val MILLIS_PER_SECOND = 1000L

/**
 * Progress of [playerId]'s video (the item's, from LocalFeedItem) as a thin track and, with
 * [VideoProgressModel.showTime], "position / duration". The position is read from the player every
 * frame while it plays full screen. A tap on the track seeks; a drag shows the dragged position
 * (with the [spriteUrl] preview above the track) and seeks once on release.
 */
@Composable
fun VideoProgressView(playerId: String, spriteUrl: String?, model: VideoProgressModel, modifier: Modifier = Modifier) {
    val playerHandler = LocalPlayerHandler.current
    // Callers pass the cell's player id (the view model prefixes the video's own per load).
    val video = LocalFeedItem.current?.takeIf { it.playerId == playerId }?.let { contentVideo(it) }
    // With no matching item or no duration this is 0, which hides the time text and keeps progress
    // at 0 below; a duration of 95 gives 95,000 ms.
    val durationMs = (video?.duration ?: 0L) * MILLIS_PER_SECOND
    // Remembered per handler, so the same playback flow is collected across recompositions instead
    // of being fetched again on each one.
    val playback by remember(playerHandler) {
        playerHandler.playerManager.fullScreenPlayback(playerHandler.globalId)
    }.collectAsState()
    // The full-screen playback carries a single playerId, so another cell's video playing full
    // screen leaves this flag false and stops the frame loop.
    val isPlaying = playback.isPlaying && playback.playerId == playerId
    // Keyed by playerId, so a different video starts at 0 instead of showing the previous one's
    // position.
    var positionMs by remember(playerId) { mutableLongStateOf(0L) }
    // The effect restarts whenever the URL or isPlaying changes. The first read gives a paused
    // view the position where the video stopped. The loop tests only the captured isPlaying, so it
    // ends because the effect is cancelled when that key flips.
    LaunchedEffect(video?.videoUrl, isPlaying) {
        val url = video?.videoUrl ?: return@LaunchedEffect
        positionMs = playerHandler.getCurrentPosition(url)
        while (isPlaying) {
            // Suspends until the next frame, so the position is read at most once per frame.
            withInfiniteAnimationFrameMillis { positionMs = playerHandler.getCurrentPosition(url) }
        }
    }
    // The seek callback captures the URL and durationMs, so both are keys; without them it would
    // seek the old video or scale by the old duration. A fraction of 0.25 with 120,000 ms seeks to
    // 30,000 ms.
    val seekState = remember(playerHandler, video?.videoUrl, durationMs) {
        SeekableProgressState { fraction ->
            video?.videoUrl?.let { url ->
                // Set here too, as a paused player's position is not read again.
                positionMs = (fraction * durationMs).toLong()
                playerHandler.seekTo(url, positionMs)
            }
        }
    }
    // While dragging, the bar and the time show the dragged position, not the player's.
    val shownMs = seekState.dragProgress?.let { (it * durationMs).toLong() } ?: positionMs
    // The division is guarded for a zero duration, and the clamp keeps the bar width and the
    // preview bias in range if the position runs past the duration.
    val progress = if (durationMs > 0) (shownMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = FSPDimens.paddingContent)) {
        // A progress of 0.75 maps to a bias of 0.5, so the preview sits three quarters of the way
        // across.
        if (seekState.isThumbVisible && model.showSprite && spriteUrl != null) {
            // Bias -1..1 keeps the preview over the finger without leaving the bar's width.
            BGNetworkImage(
                BGImageModel(imageUrl = spriteUrl),
                Modifier.align(BiasAlignment.Horizontal(2 * progress - 1))
                    .fillMaxWidth(model.spriteWidthFraction).aspectRatio(model.spriteAspectRatio),
            )
        }
        // Hidden until a duration is known, so no total of zero is shown.
        if (model.showTime && durationMs > 0) {
            BGText(
                BGTextModel(
                    text = "${model.formatTime(shownMs)} / ${model.formatTime(durationMs)}",
                    textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(Color.White),
                ),
            )
        }
        // The outer box takes the touches and reports its width to seekState. Taps and drags use
        // separate pointerInput blocks keyed on seekState, so both detectors restart when a new
        // state is remembered.
        Box(
            modifier = Modifier.fillMaxWidth().height(FSPDimens.progressTouchHeight)
                .progressSemantics(progress)
                .onSizeChanged { seekState.widthPx = it.width.toFloat() }
                .pointerInput(seekState) { detectTapGestures { seekState.handleSeek(it.x) } }
                .pointerInput(seekState) {
                    // onDragStart records the touch-down x, so the dragged position is shown
                    // before the finger moves.
                    detectHorizontalDragGestures(
                        onDragStart = { seekState.updateDragProgress(it.x) },
                        onDragEnd = seekState::onDragEnd,
                        onDragCancel = seekState::onDragCancel,
                    ) { change, _ -> seekState.updateDragProgress(change.position.x) }
                },
        ) {
            // The background track spans the full width at 30% white.
            Box(
                Modifier.align(Alignment.CenterStart).fillMaxWidth().height(FSPDimens.progressHeight)
                    .background(Color.White.copy(alpha = 0.3f)),
            )
            // It is drawn after the background, so it covers it up to the progress fraction.
            Box(
                Modifier.align(Alignment.CenterStart).fillMaxWidth(progress).height(FSPDimens.progressHeight)
                    .background(Color.White),
            )
        }
    }
}

/**
 * For 125,400 ms: seconds is 125 and timeFormat gets (2, 5); partial seconds are dropped.
 */
private fun VideoProgressModel.formatTime(ms: Long): String {
    val seconds = ms / MILLIS_PER_SECOND
    return timeFormat.format(seconds / 60, seconds % 60)
}
