/*
 * Picks the cell for an instream reel by reel type: an audio ad cell, a video-content cell or a
 * sponsored-post cell. It also builds a pooled player binding from the reel's player id and video
 * state; that binding releases on dispose by default. When a reel that is not a video-content ad
 * becomes active, the cell stores a completion callback in a composition-local holder.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.lanmedor.core.ads.instream.model.BGInstreamReelType
import com.lanmedor.core.ads.instream.model.getReelType
import com.lanmedor.core.ads.instream.model.isVideoContentAd

/** Inline player binding for ad cells. */
internal fun BGInstreamReelContext.inlinePlayerBinding(
    releaseOnDispose: () -> Boolean = { true },
): BGInstreamPooledPlayerBinding =
    BGInstreamPooledPlayerBinding(
        playerId = feedItemState.playerId,
        expandedState = feedCellVideoState.expanded,
        playerState = feedCellVideoState.playerState,
        releaseOnDispose = releaseOnDispose,
    )

@Composable
internal fun BGInstreamReelCell(
    reel: BGInstreamReelContext,
    callbacks: BGInstreamReelCallbacks,
    isActive: Boolean,
    isCollapsed: Boolean,
    modifier: Modifier = Modifier,
) {
    val feedItem = reel.feedItemState.feedItem
    val onActiveVideoComplete = LocalBGInstreamAdPlaybackComplete.current
    // rememberUpdatedState makes the stored lambda call the latest onAdComplete without restarting
    // the effect.
    val currentOnAdComplete by rememberUpdatedState(callbacks.onAdComplete)

    LaunchedEffect(isActive, feedItem.getReelType()) {
        // Inactive cells and video-content ads leave the holder unchanged, so the earlier value
        // stays until another active cell overwrites it.
        if (isActive && !feedItem.isVideoContentAd) {
            // Loop reels store a wrapper around onAdComplete, and every other type clears the
            // holder to null.
            onActiveVideoComplete.value = if (feedItem.getReelType() == BGInstreamReelType.LOOP) {
                { currentOnAdComplete() }
            } else {
                null
            }
        }
    }

    when (feedItem.getReelType()) {
        BGInstreamReelType.ADS -> AudioAdCell(reel, callbacks, isActive, isCollapsed, modifier)
        BGInstreamReelType.LOOP -> {
            if (feedItem.isVideoContentAd) {
                VideoContentAdCell(reel, callbacks, isActive, isCollapsed, modifier)
            } else {
                SponsoredPostCell(reel, callbacks, isActive, isCollapsed, modifier)
            }
        }
        // Unknown reel types render only an empty full-size box.
        BGInstreamReelType.UNKNOWN -> Box(modifier.fillMaxSize())
    }
}
