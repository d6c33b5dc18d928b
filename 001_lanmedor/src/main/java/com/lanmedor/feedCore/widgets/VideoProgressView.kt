package com.lanmedor.feedCore.widgets

import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.states.contentVideo
import com.lanmedor.feedCore.utility.FSPDimens

private const val MILLIS_PER_SECOND = 1000L

/**
 * Progress of [playerId]'s video (the item's, from LocalFeedItem) as a thin track and, with
 * [VideoProgressModel.showTime], "position / duration". The position is read from the player every
 * frame while it plays full screen.
 */
@Composable
fun VideoProgressView(playerId: String, spriteUrl: String?, model: VideoProgressModel, modifier: Modifier = Modifier) {
    val playerHandler = LocalPlayerHandler.current
    val video = LocalFeedItem.current?.let { contentVideo(it) }?.takeIf { it.playerId == playerId }
    val durationMs = (video?.duration ?: 0L) * MILLIS_PER_SECOND
    val playback by remember(playerHandler) {
        playerHandler.playerManager.fullScreenPlayback(playerHandler.globalId)
    }.collectAsState()
    val isPlaying = playback.isPlaying && playback.playerId == playerId
    var positionMs by remember(playerId) { mutableLongStateOf(0L) }
    LaunchedEffect(video?.videoUrl, isPlaying) {
        val url = video?.videoUrl ?: return@LaunchedEffect
        positionMs = playerHandler.getCurrentPosition(url)
        while (isPlaying) {
            withInfiniteAnimationFrameMillis { positionMs = playerHandler.getCurrentPosition(url) }
        }
    }
    val progress = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = FSPDimens.paddingContent)) {
        if (model.showTime && durationMs > 0) {
            BGText(
                BGTextModel(
                    text = "${model.formatTime(positionMs)} / ${model.formatTime(durationMs)}",
                    textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(Color.White),
                ),
            )
        }
        Box(modifier = Modifier.fillMaxWidth().height(FSPDimens.progressTouchHeight)) {
            Box(
                Modifier.align(Alignment.CenterStart).fillMaxWidth().height(FSPDimens.progressHeight)
                    .background(Color.White.copy(alpha = 0.3f)),
            )
            Box(
                Modifier.align(Alignment.CenterStart).fillMaxWidth(progress).height(FSPDimens.progressHeight)
                    .background(Color.White),
            )
        }
    }
}

private fun VideoProgressModel.formatTime(ms: Long): String {
    val seconds = ms / MILLIS_PER_SECOND
    return timeFormat.format(seconds / 60, seconds % 60)
}
