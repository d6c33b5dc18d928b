/*
 * Runs the example host's card feeds end to end under Robolectric. Each test launches
 * ExampleActivity with a view name and waits for text or a content description. It then checks the
 * stub API server's recorded requests and the core's player, audio and auth managers. Every wait
 * goes through until or awaitMain, which advance the main looper (where the view models collect)
 * and the composition in turn.
 */
package com.lanmedor.example

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.player.BGPlayerAction
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card feeds as the example host shows them: embed, placement and a core page's "feed" component. */
@RunWith(RobolectricTestRunner::class)
class CardFeedsTest {
    /**
     * Outer in the chain below, so the host is prepared before the compose rule starts and is torn
     * down after it ends.
     */
    private val host = ExampleHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    private var scenario: ActivityScenario<ExampleActivity>? = null

    private fun show(view: String): ActivityScenario<ExampleActivity> =
        ActivityScenario.launch<ExampleActivity>(Intent(host.app, ExampleActivity::class.java).putExtra(ExampleActivity.EXTRA_VIEW, view))
            .also { scenario = it }

    @After
    fun close() {
        scenario?.close()
    }

    /** Waits for [condition] while both the main looper and the composition move on. */
    private fun until(condition: () -> Boolean) = awaitMain {
        compose.waitForIdle()
        condition()
    }

    /**
     * Matches either a content description or text. assertExists throws when no node, or more than
     * one node, has the text, so a repeated text only passes through its content description.
     */
    private fun awaitText(text: String) = until {
        compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess
    }

    @Test
    fun embedShowsItsHeaderAndItemsAndTheVisibleCardPlays() {
        show(ExampleActivity.VIEW_EMBED)
        awaitText("Brand One picks")
        awaitText("Morning run with @alex #fitness https://example.com/run")
        // The globalId under which the player manager tracks this feed's playback.
        val globalId = "embed_embed-1_example"
        // It first waits for any player to be playing, so the assertion below checks which one and
        // does not race the start.
        until { host.core.playerManager().playingPlayerId(globalId) != null }
        val feed = host.server.requests.filter { it.path == "/goservices/feed/v1/home" }
        assertTrue(feed.isNotEmpty())
        // the card in view plays: the first one
        assertTrue(host.core.playerManager().playingPlayerId(globalId)!!.endsWith("player-v-01"))
    }

    @Test
    fun placementShowsItsHeaderAndPagesToTheEndOfItsFeed() {
        show(ExampleActivity.VIEW_PLACEMENT)
        awaitText("Header text")
        awaitText("Morning run with @alex #fitness https://example.com/run")
        // placement-1 has 8 items, two to a line: the second page arrives when a scroll ends near the
        // end of the list
        val feedRequests = { host.server.requests.count { it.path == "/goservices/feed/v1/home" } }
        // It swipes on every poll, because a single swipe can finish before the second page is
        // requested.
        until {
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            feedRequests() == 2
        }
        until { compose.onAllNodesWithContentDescription("post-15").fetchSemanticsNodes().isNotEmpty() }
        // Three more swipes past the end of the list; a count still at 2 shows that no third page
        // was asked for.
        repeat(3) { compose.onNode(hasScrollAction()).performTouchInput { swipeUp() } }
        compose.waitForIdle()
        // the end of the feed was reached: no further request
        assertEquals(2, host.server.requests.count { it.path == "/goservices/feed/v1/home" })
    }

    @Test
    fun aCorePageShowsItsFeedComponentThroughTheFeedContainer() {
        show(ExampleActivity.VIEW_PAGE)
        awaitText("Header text")
        awaitText("Morning run with @alex #fitness https://example.com/run")
    }

    @Test
    fun theCardMuteButtonTogglesTheAudio() {
        show(ExampleActivity.VIEW_EMBED)
        awaitText("Morning run with @alex #fitness https://example.com/run")
        // The button's description depends on the current state, so "Mute" or "Unmute" is chosen
        // from the value read before the click, on the first card.
        val audio = host.core.audioManager().audioControlState
        val before = audio.value
        compose.onAllNodesWithContentDescription(if (before.isAudible()) "Mute" else "Unmute", useUnmergedTree = true)[0].performClick()
        awaitMain { audio.value != before }
        // The state must have changed and must land on one of the two states.
        assertTrue(audio.value == AudioControlState.UNMUTED || audio.value == AudioControlState.MUTED)
    }

    @Test
    fun theCardPlayPauseButtonFromThePagePausesThenPlays() {
        show(ExampleActivity.VIEW_EMBED)
        val players = host.core.playerManager()
        val globalId = "embed_embed-1_example"
        until { players.playingPlayerId(globalId)?.endsWith("player-v-01") == true }
        compose.onAllNodesWithContentDescription("Pause", useUnmergedTree = true)[0].performClick()
        // Pausing clears the playing id; pressing Play must bring back the same first card's
        // player.
        until { players.playingPlayerId(globalId) == null }
        compose.onAllNodesWithContentDescription("Play", useUnmergedTree = true)[0].performClick()
        until { players.playingPlayerId(globalId)?.endsWith("player-v-01") == true }
    }

    /**
     * Picks the first clickable node, in the unmerged tree, that sits inside another clickable
     * node and has no Role.
     */
    private fun sparkButton() = compose.onAllNodes(
        hasClickAction() and hasAnyAncestor(hasClickAction()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role),
        useUnmergedTree = true,
    )[0]

    @Test
    fun theCardLikeAsksForLoginThenSparksOnceLoggedIn() {
        show(ExampleActivity.VIEW_EMBED)
        awaitText("Morning run with @alex #fitness https://example.com/run")
        sparkButton().performClick()
        // The like is clicked while logged out, so it must produce exactly one login request with
        // type "spark".
        awaitMain { host.core.authInterface()!!.loginRequests.isNotEmpty() }
        assertEquals("spark", host.core.authInterface()!!.loginRequests.single().params["type"])

        host.core.authManager().login("user-1")
        // After login the same click must raise the server's spark count for v-01 by exactly one.
        val before = host.server.sparkCount("v-01")
        sparkButton().performClick()
        awaitMain { host.server.sparkCount("v-01") == before + 1 }
    }

    @Test
    fun tappingACardOpensItFullScreenAndBackReturnsToTheCards() {
        // The scenario is kept so back can be pressed on its activity.
        val scenario = show(ExampleActivity.VIEW_EMBED)
        awaitText("Morning run with @alex #fitness https://example.com/run")
        compose.onAllNodesWithContentDescription("post-01", useUnmergedTree = true)[0].performClick()
        val globalId = "embed_embed-1_example"
        until { host.core.playerManager().fullScreenPlayback(globalId).value.playerId?.endsWith("player-v-01") == true }
        // The card header is gone while the item is full screen, and back brings it back.
        compose.onNodeWithText("Brand One picks").assertDoesNotExist()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        awaitText("Brand One picks")
    }

    /** The globalId of the feed whose full-screen player was activated last. */
    private fun fullScreenFeed() = host.core.playerManager().actions.last { it.second is BGPlayerAction.OnFullScreenActivate }.first

    @Test
    fun aPlacementCardPlaysItsOwnItemFullScreenOnceTheNextPageIsIn() {
        show(ExampleActivity.VIEW_PLACEMENT)
        awaitText("Morning run with @alex #fitness https://example.com/run")
        // Opening a placement card full screen triggers the second feed request, and the player
        // that plays must be this card's own item.
        compose.onAllNodesWithContentDescription("post-03", useUnmergedTree = true)[0].performClick()
        // opening full screen loads the second page, whose cells the view model emits alone
        until { host.server.requests.count { it.path == "/goservices/feed/v1/home" } == 2 }
        // The full-screen feed's globalId is taken from the last activate action instead of being
        // hard-coded.
        until { host.core.playerManager().playingPlayerId(fullScreenFeed())?.endsWith("_v-03") == true }
        compose.waitForIdle()
        // Checked again after idling, so a later recomposition has not switched to another item.
        assertTrue(host.core.playerManager().playingPlayerId(fullScreenFeed())!!.endsWith("_v-03"))
    }

    @Test
    fun theLinkOutPausesTheFullScreenVideoAfterALike() {
        // Logged in first, so the double-tap like goes through without a login request.
        host.core.authManager().login("user-1")
        show(ExampleActivity.VIEW_EMBED)
        awaitText("Morning run with @alex #fitness https://example.com/run")
        compose.onAllNodesWithContentDescription("post-01", useUnmergedTree = true)[0].performClick()
        val globalId = "embed_embed-1_example"
        until { host.core.playerManager().playingPlayerId(globalId)?.endsWith("player-v-01") == true }
        val before = host.server.sparkCount("v-01")
        // A double click in the centre of the screen is the like gesture on the full-screen item.
        compose.onRoot().performTouchInput { doubleClick(center) }
        // the like makes the view model emit the feed's cells anew
        until { host.server.sparkCount("v-01") == before + 1 }
        awaitText("Running shoes")
        // Following the product link must stop the full-screen player, which clears the playing
        // id.
        compose.onNodeWithText("Running shoes").performClick()
        until { host.core.playerManager().playingPlayerId(globalId) == null }
    }
}
