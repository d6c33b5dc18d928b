/*
 * Sends sponsored-post ad analytics from the feed's Compose tree. SponsoredAdReports builds one
 * SponsoredReportContext (the analytics instance from InstreamAdsFactory, the item's ad context
 * and a load start time) and passes it to three reporter composables. It also reports the start of
 * playback itself. Each event has its own once-flag remembered per feed item id, so it fires at
 * most once per item and resets when the item changes; paused events are the exception and may
 * repeat. Every loadTimeMs is measured from the same elapsedRealtime start.
 */
package com.lanmedor.feedCore.bgInstream

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdMediaTracker
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdType
import com.lanmedor.core.ads.instream.model.getContentVideoUrl
import com.lanmedor.core.ads.instream.toInstreamAdContext
import com.lanmedor.core.player.LocalPlayerHandler
import kotlinx.coroutines.delay

private const val VIEWABLE_DELAY_MS = 2_000L
private const val MILLIS_PER_SECOND = 1_000.0

@Composable
internal fun SponsoredAdReports(reel: BGInstreamReelContext, isActive: Boolean, playWhenReady: Boolean, onStarted: () -> Unit) {
    val feedItem = reel.feedItemState.feedItem
    val context = LocalContext.current
    val analytics = remember(context) { InstreamAdsFactory.provide()?.analytics() }
    val adContext = remember(feedItem.id) { feedItem.toInstreamAdContext(reel.tagId) }
    // Taken on the first composition for this item id; every loadTimeMs below is the elapsed time
    // since this point.
    val loadStartedAt = remember(feedItem.id) { SystemClock.elapsedRealtime() }
    // Rebuilt only when one of its three inputs changes, so the reporters keep a stable context
    // between recompositions.
    val ctx = remember(analytics, adContext, loadStartedAt) { SponsoredReportContext(analytics, adContext, loadStartedAt) }
    // The effect below is not restarted when the callback changes, so it reads the latest callback
    // through this state.
    val currentOnStarted by rememberUpdatedState(onStarted)
    var startedReported by remember(feedItem.id) { mutableStateOf(false) }

    SponsoredRenderedReporter(reel, isActive, ctx)
    // Restarts on every playWhenReady toggle; startedReported limits the started events to the
    // first time playback is wanted. The flag is set even when analytics is null, so nothing is
    // retried later.
    LaunchedEffect(playWhenReady) {
        if (playWhenReady && !startedReported) {
            startedReported = true
            analytics?.trackImpression(
                BGInstreamAdType.SPONSORED_POST,
                durationSeconds = adDurationMs(feedItem)?.let { it / MILLIS_PER_SECOND },
                loadTimeMs = SystemClock.elapsedRealtime() - loadStartedAt,
                context = adContext,
            )
            analytics?.trackMediaPlay(
                BGInstreamAdType.SPONSORED_POST,
                started = true,
                durationMs = adDurationMs(feedItem),
                loadTimeMs = SystemClock.elapsedRealtime() - loadStartedAt,
                context = adContext,
            )
            // Opened only after both start events, keyed by the item's media session key.
            BGInstreamAdMediaTracker.startSession(mediaSessionKey(feedItem))
            currentOnStarted()
        }
    }
    // Gets the current startedReported, so pauses before the first start are ignored.
    SponsoredPausedReporter(reel, playWhenReady, startedReported, ctx)
    // Keyed on startedReported as well, so the viewable timer begins as soon as the start is
    // reported while the reel is active.
    SponsoredViewableReporter(reel, isActive, startedReported, ctx)
}

@Composable
private fun SponsoredRenderedReporter(reel: BGInstreamReelContext, isActive: Boolean, ctx: SponsoredReportContext) {
    // Keyed on the item id, so each item reports rendered once, the first time it becomes active.
    var renderReported by remember(reel.feedItemState.feedItem.id) { mutableStateOf(false) }
    LaunchedEffect(isActive) {
        if (isActive && !renderReported) {
            renderReported = true
            ctx.adAnalytics?.trackRendered(
                BGInstreamAdType.SPONSORED_POST,
                loadTimeMs = SystemClock.elapsedRealtime() - ctx.loadStartedAt,
                adSize = "${reel.format.width}x${reel.format.height}",
                context = ctx.adContext,
            )
        }
    }
}

@Composable
private fun SponsoredPausedReporter(reel: BGInstreamReelContext, playWhenReady: Boolean, startedReported: Boolean, ctx: SponsoredReportContext) {
    val feedItem = reel.feedItemState.feedItem
    val playerHandler = LocalPlayerHandler.current
    LaunchedEffect(playWhenReady) {
        // Has no once-flag, so every pause after the start sends another event.
        if (!playWhenReady && startedReported) {
            ctx.adAnalytics?.trackPaused(
                BGInstreamAdType.SPONSORED_POST,
                loadTimeMs = SystemClock.elapsedRealtime() - ctx.loadStartedAt,
                positionSeconds = feedItem.getContentVideoUrl()
                    ?.let { playerHandler.getCurrentPosition(it) / MILLIS_PER_SECOND }
                    ?.takeIf { it > 0 },
                durationSeconds = adDurationMs(feedItem)?.let { it / MILLIS_PER_SECOND },
                context = ctx.adContext,
            )
        }
    }
}

@Composable
private fun SponsoredViewableReporter(reel: BGInstreamReelContext, isActive: Boolean, startedReported: Boolean, ctx: SponsoredReportContext) {
    val feedItem = reel.feedItemState.feedItem
    var viewableReported by remember(feedItem.id) { mutableStateOf(false) }
    LaunchedEffect(isActive, startedReported) {
        if (isActive && startedReported && !viewableReported) {
            // Reported only if the ad stays active for the whole delay; a key change cancels it.
            delay(VIEWABLE_DELAY_MS)
            // Set only after the delay finishes, so a cancelled wait leaves the flag false and a
            // later activation can retry.
            viewableReported = true
            ctx.adAnalytics?.trackViewableImpression(
                BGInstreamAdType.SPONSORED_POST,
                durationSeconds = adDurationMs(feedItem)?.let { it / MILLIS_PER_SECOND },
                loadTimeMs = SystemClock.elapsedRealtime() - ctx.loadStartedAt,
                context = ctx.adContext,
            )
        }
    }
}
