/*
 * Drives the in-stream ad slot composable in a Compose rule over the example host. It checks the
 * order and arguments of the analytics reports, the reel events passed to onEvent, the requests
 * seen by the host's server, and what is shown on screen. Tests poll with waitFor, which pumps
 * both Compose and the Robolectric main looper. They move playback time with play, which advances
 * both clocks together in 250 ms steps.
 */
package com.lanmedor.feedCore.bgInstream

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lanmedor.core.ads.instream.InstreamAdAnalytics
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdRequestError
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.model.BGInstreamAdEvent
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.end
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.fullscreenview.BGFSVideoContentAdItemView
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdState
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BGInstreamAdViewTest {
    /**
     * order = 0 makes this rule wrap the compose rule, so the host is set up before content is set
     * and torn down after it.
     */
    @get:Rule(order = 0)
    val host = ExampleHostRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * This is read anew on each access. The !! calls throw if the factory gives no provider or no
     * analytics, which fails the test at its first use.
     */
    private val reports: List<InstreamAdAnalytics.Report> get() = InstreamAdsFactory.provide()!!.analytics()!!.reports

    /** Report names, quartiles and reel events as one line each. */
    private fun names(): List<String> = reports.map { r ->
        r.name + ((r.args["quartile"] ?: r.args["event"])?.let { " $it" } ?: "")
    }

    /**
     * Polls the condition for up to ten seconds. Each round lets Compose settle, runs the pending
     * main-looper tasks and sleeps 10 ms. On timeout, check throws with the report names in its
     * message, which shows how far the flow got.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; reports: ${names()}" }
            rule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last settle, so the composition reflects the state that met the condition before the
        // caller asserts on it.
        rule.waitForIdle()
    }

    /** Lets [seconds] of playback pass: the player's ticks on the main looper and the composition's delays. */
    private fun play(seconds: Double) {
        // Each step is a quarter second, so the seconds are rounded down to whole quarters:
        // play(2.5) runs 10 steps and play(9.0) runs 36. The main looper and the Compose clock
        // move by the same 250 ms, so player ticks and composition delays stay in step.
        repeat((seconds * 4).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            rule.mainClock.advanceTimeBy(250)
        }
    }

    @Test
    fun mixedSlotShowsItsReelsAndMovesOnWhenTheAudioAdCompletes() {
        val events = mutableListOf<BGInstreamAdEvent>()
        rule.setContent { BGInstreamAdView(tagId = "tag-mixed", onEvent = { events += it }) }
        waitFor { reports.any { it.name == "trackImpression" } }
        // The test waits until exactly one node shows a label containing "Ad · 0:0" before it
        // advances playback.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Ad · 0:0", substring = true).fetchSemanticsNodes().size == 1 }

        // After nine seconds of playback, the slot is expected to have left its first reel, the
        // audio ad, and shown its second reel, a video.
        play(9.0)
        waitFor { events.size == 3 }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Brand One in motion").fetchSemanticsNodes().size == 1 }
        val expected = listOf(
            BGInstreamAdEvent.Appeared(1, 3, "audio"),
            BGInstreamAdEvent.Changed(1, 2),
            BGInstreamAdEvent.Appeared(2, 3, "video"),
        )
        // The same three events must both reach onEvent and be reported as trackReelEvent, in the
        // same order.
        assertEquals(expected, events)
        assertEquals(expected, reports.filter { it.name == "trackReelEvent" }.map { it.args["event"] })
    }

    @Test
    fun aSlotWhoseTagArrivesAfterABlankOneLoadsItsReels() {
        // The tag starts blank and is set after the first composition, which recomposes the slot
        // with the real tag.
        var tag by mutableStateOf("")
        rule.setContent { BGInstreamAdView(tagId = tag, globalId = "slot") }
        rule.waitForIdle()
        tag = "tag-mixed"
        waitFor { reports.any { it.name == "trackImpression" } }
        // Exactly one creative request is expected, for the new tag. A request made for the blank
        // tag would add an entry and fail this list comparison.
        assertEquals(listOf("tag-mixed"), host.server.requests.filter { it.path == "/goservices/ad_creative/feed" }.map { it.query["tag"] })
    }

    @Test
    fun audioAdWalksTheWaterfallAndReportsItsPlaybackInOrder() {
        rule.setContent { BGInstreamAdView(tagId = "tag-mixed") }
        waitFor { reports.any { it.name == "trackMediaPlay" } }
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Mute").fetchSemanticsNodes().size == 1 }
        // The Mute label flips to Unmute on click, and the host's shared audio manager is then
        // expected to be in the MUTED state.
        rule.onNodeWithContentDescription("Mute").performClick()
        rule.onNodeWithContentDescription("Unmute").assertExists()
        assertEquals(AudioControlState.MUTED, host.core.audioManager().audioControlState.value)
        play(9.0)
        waitFor { reports.any { it.name == "trackCompleted" } }

        // The expected list has the first request failing with an API failure and a second request
        // succeeding. Render, impression, play, viewability, the four quartiles and completion
        // then follow. takeWhile cuts the list at the move to the next reel, so later reports do
        // not affect the check.
        assertEquals(
            listOf(
                "trackReelEvent Appeared(index=1, total=3, eventType=audio)",
                "trackRequested", "trackApiFailure", "trackRequestFailed",
                "trackRequested", "trackResponseReceived", "trackRendered", "trackImpression", "trackMediaPlay",
                "trackViewableImpression", "trackMediaQuartile 25", "trackMediaQuartile 50", "trackMediaQuartile 75",
                "trackMediaQuartile 100", "trackCompleted",
            ),
            names().takeWhile { !it.startsWith("trackReelEvent Changed") },
        )
        // single() requires exactly one request to the audio VAST path. Its query must carry the
        // host's location and the 300 by 250 size, and cb must be all digits.
        val filled = host.server.requests.single { it.path == "/vast/audio-1.xml" }.query
        assertEquals(listOf("52.52", "13.4", "300", "250"), listOf(filled["lat"], filled["lon"], filled["w"], filled["h"]))
        assertTrue(filled["cb"]!!.all(Char::isDigit))
        assertEquals("vast-audio-1", reports.first { it.name == "trackImpression" }.args["adId"])
    }

    @Test
    fun audioAdWithoutAnyAudioCreativeEndsAsNoFill() {
        rule.setContent { BGInstreamAdView(tagId = "tag-audio-nofill") }
        // The sessions map comes from the same component the slot uses. The wait needs exactly one
        // session and needs it to reach NoFill.
        val sessions = FeedInitializer.component(host.app).bgInstreamAudioSessionRegistry().sessions
        waitFor { sessions.value.values.singleOrNull()?.state?.value == BGInstreamAudioAdState.NoFill }

        // One failure is expected per attempt, in this order. The ad never renders, and no "Ad ·"
        // label is composed.
        assertEquals(
            listOf(BGInstreamAdRequestError.HTTP_ERROR, BGInstreamAdRequestError.PARSE_ERROR, BGInstreamAdRequestError.NO_FILL),
            reports.filter { it.name == "trackRequestFailed" }.map { it.args["error"] },
        )
        assertTrue(reports.none { it.name == "trackRendered" || it.name == "trackImpression" })
        rule.onAllNodesWithText("Ad ·", substring = true).assertCountEquals(0)
    }

    @Test
    fun sponsoredPostReportsItsPlaybackAndTheCtaClickWithThePlayhead() {
        rule.setContent { BGInstreamAdView(tagId = "tag-sponsored") }
        waitFor { reports.any { it.name == "trackMediaPlay" } }
        play(2.5)
        waitFor { reports.any { it.name == "trackViewableImpression" } }
        rule.onNodeWithContentDescription("Pause").performClick()
        waitFor { reports.any { it.name == "trackPaused" } }
        rule.onNodeWithText("Shop now").performClick()

        assertEquals(
            listOf("trackReelEvent Appeared(index=1, total=2, eventType=sponsored)", "trackRendered", "trackImpression",
                "trackMediaPlay", "trackViewableImpression", "trackPaused", "trackClicked"),
            names(),
        )
        val paused = reports.single { it.name == "trackPaused" }.args
        val clicked = reports.single { it.name == "trackClicked" }.args
        // The pause position is at least 2.0 s because 2.5 s were played first. The click reports
        // the same playhead, since the video stayed paused between the pause and the click.
        assertTrue(paused["positionSeconds"] as Double >= 2.0)
        assertEquals(paused["positionSeconds"], clicked["playheadSec"])
        assertEquals(20.0, clicked["adVideoLengthSec"])
        // Robolectric records the started activity instead of launching it. The CTA must have
        // asked for ACTION_VIEW on its URL.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/shop/collection", intent.dataString)
    }

    @Test
    fun fullScreenVideoContentAdShowsTheAudioOverlayWhileItsSessionPlays() {
        rule.setContent {
            Box {
                BGInstreamAdView(tagId = "tag-video", globalId = "slot")
                val factory = FeedInitializer.component(host.app).viewModelFactory()
                // Within the activity's store, viewModel() returns one instance per key. The test
                // relies on the slot with globalId "slot" using these same keys, so these are the
                // slot's own view models.
                val slot: BGInstreamAdViewModel = viewModel(key = "slot", factory = factory)
                val feed: FeedViewModel = viewModel(key = "slot_feed", factory = factory)
                val cells by slot.feedData.collectAsState()
                val videos by slot.feedVideoData.collectAsState()
                // The full-screen item is composed only once there is at least one cell and one
                // video, since cells[0] and videos[0] are read.
                if (cells.isNotEmpty() && videos.isNotEmpty()) {
                    CompositionLocalProvider(LocalPlayerHandler provides BGPlayerHandler("slot", feed.playerManager) {}) {
                        BGFSVideoContentAdItemView(slot, cells[0], videos[0], feed, isFocused = true)
                    }
                }
            }
        }
        waitFor { reports.any { it.name == "trackRendered" } }
        // The inline cell keeps its caption; full screen shows the audio ad instead of the video.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Brand One in motion").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithContentDescription("Exit full screen").assertExists()
    }

    @Test
    fun fullScreenOpensTheReelInTheFullScreenActivityAndExitReturnsToTheSlot() {
        rule.setContent { BGInstreamAdView(tagId = "tag-sponsored") }
        waitFor { reports.any { it.name == "trackMediaPlay" } }
        rule.onNodeWithContentDescription("Full screen").performClick()
        // The full-screen click only records an intent, so the test builds BGFullScreenActivity
        // from that intent itself.
        val intent = shadowOf(rule.activity).nextStartedActivity
        val controller = Robolectric.buildActivity(BGFullScreenActivity::class.java, intent).setup()
        // try/finally makes controller.end() run even when one of the waits times out.
        try {
            waitFor { rule.onAllNodesWithContentDescription("Exit full screen").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("Exit full screen")[0].performClick()
            // Exit must finish the full-screen activity, and the slot in the compose activity must
            // show its Full screen button again.
            waitFor { controller.get().isFinishing }
            rule.onNodeWithContentDescription("Full screen").assertExists()
        } finally {
            controller.end()
        }
    }
}
