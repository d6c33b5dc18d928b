package com.lanmedor.example

import android.content.Intent
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Standard Wall of embed-1 as the example host shows it. */
@RunWith(RobolectricTestRunner::class)
class StandardWallTest {
    private val host = ExampleHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    private val scenarios = mutableListOf<ActivityScenario<ExampleActivity>>()

    private fun showWall(): ActivityScenario<ExampleActivity> =
        ActivityScenario.launch<ExampleActivity>(Intent(host.app, ExampleActivity::class.java).putExtra(ExampleActivity.EXTRA_VIEW, ExampleActivity.VIEW_WALL))
            .also { scenarios += it }

    /** The wall's pages keep playing: its activity ends with the test. */
    @After
    fun closeActivities() = scenarios.forEach { it.close() }

    private fun exists(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() ||
            compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { exists(text, substring) }

    private fun awaitGone(text: String) = compose.waitUntil(10_000) { !exists(text) }

    @Test
    fun theWallShowsALoaderThenOnePagePerMenuAndCommunityWithTheFirstPagesItems() {
        // the first frame, before any bootstrap answer is drawn, shows the loader
        compose.mainClock.autoAdvance = false
        showWall()
        compose.onNodeWithContentDescription("Loading").assertExists()
        compose.mainClock.autoAdvance = true
        // the selected menu ("For You", the home feed) and the brands' communities, one chip each
        awaitText("For You")
        compose.onNodeWithText("For You").assertIsSelected()
        compose.onNodeWithText("@one").assertIsNotSelected()
        compose.onNodeWithText("@two").onParent().performScrollToNode(hasText("@three"))
        // the first page is the home feed, full screen, from its first item
        awaitText("Unboxing the spring collection #unboxing", substring = true)
        assertTrue(host.server.requests.any { it.path == "/goservices/feed/v1/home" })
        assertTrue(host.server.requests.any { it.path == "/goservices/feed/v1/menulist" })
        assertTrue(host.server.requests.any { it.path == "/api/v3/home/communities" })
    }

    @Test
    fun menusChipsSwipesTheTopBarAndBackNavigateTheWall() {
        val scenario = showWall()
        awaitText("For You")
        // a swipe moves to the next page, and the selection follows it
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeLeft() }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("@one").assertIsSelected() }.isSuccess }
        compose.onNodeWithText("For You").assertIsNotSelected()

        // the drawer's menu starts the wall again on that menu's first page
        compose.onNodeWithContentDescription("Menu").performClick()
        awaitText("Latest")
        compose.onNodeWithText("Trending").performClick()
        awaitGone("Latest")
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Trending").assertIsSelected() }.isSuccess }
        assertFalse(exists("For You"))
        awaitText("Quick breakfast idea #food #easy", substring = true)

        // the camera opens the right overlay; back closes it
        compose.onNodeWithContentDescription("Camera").performClick()
        awaitText("Record a video for the wall")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        awaitGone("Record a video for the wall")
        compose.onNodeWithText("Trending").assertIsSelected()
    }

    @Test
    fun aSectionedExploreFeedShowsOneTabPerSectionAndHandsPlaybackBetweenSections() {
        host.core.authManager().login("u-1")
        showWall()
        awaitText("For You")
        compose.onNodeWithContentDescription("Explore").performClick()
        // embed-3's items carry sections s-1 "Highlights" and s-2 "Editor's picks"
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("post-22").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("post-22").performScrollTo().performClick()
        awaitText("Highlights")
        awaitGone("Brand Two")
        compose.onNodeWithText("Highlights").assertIsSelected()
        compose.onNodeWithText("Editor's picks").assertIsNotSelected()

        val player = host.core.playerManager()
        val highlights = "embed_embed-3_explore_section_s-1"
        val picks = "embed_embed-3_explore_section_s-2"
        // the section page shows the section's items and takes playback from the host feed
        awaitText("Sunset timelapse from the rooftop", substring = true)
        awaitMain { player.playingPlayerId(highlights)?.endsWith("_v-22") == true }
        assertFalse(player.cardPlayback("embed_embed-3_explore").value.isPlaying)

        // the next section takes playback from this one
        compose.onNodeWithText("Editor's picks").performClick()
        compose.waitForIdle()
        awaitMain { player.playingPlayerId(picks)?.endsWith("_v-25") == true }
        assertEquals(null, player.playingPlayerId(highlights))
    }
}
