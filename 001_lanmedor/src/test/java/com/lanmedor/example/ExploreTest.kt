/*
 * Tests Explore in the example host: which studio layout file is asked for when logged out and
 * when logged in, and what each layout shows. It also checks that a tap focuses a card inside its
 * own feed. A separate test checks BaseViewPlaybackManager's per-feed pins directly. Waits use
 * compose.waitUntil with a 10-second limit on text or a content description.
 */
package com.lanmedor.example

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.lanmedor.feedCore.baseview.BaseViewPlaybackManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Explore as the example host shows it. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    private val host = ExampleHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    /**
     * A list, because one test launches Explore twice and every activity must be closed.
     */
    private val scenarios = mutableListOf<ActivityScenario<ExampleActivity>>()

    private fun show(view: String): ActivityScenario<ExampleActivity> =
        ActivityScenario.launch<ExampleActivity>(Intent(host.app, ExampleActivity::class.java).putExtra(ExampleActivity.EXTRA_VIEW, view))
            .also { scenarios += it }

    /** Explore's cards keep playing: its activities end with the test. */
    @After
    fun closeActivities() = scenarios.forEach { it.close() }

    /**
     * True if any node carries the text or the content description, whatever their number.
     */
    private fun exists(text: String) =
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String) = compose.waitUntil(10_000) { exists(text) }

    /**
     * The file_name query values of every studio-app-config request, in the order they were made.
     */
    private fun studioFiles() = host.server.requests.filter { it.path == "/api/v3/studio-app-config" }.map { it.query["file_name"] }

    @Test
    fun exploreShowsTheLayoutOfTheLoginStateAndATapFocusesTheCardInItsFeed() {
        val loggedOut = show(ExampleActivity.VIEW_EXPLORE)
        awaitText("Brand Two")
        awaitText("Brand One picks")
        assertFalse(exists("Your community"))
        // Logged out, exactly one layout request was made, for the file without login.
        assertEquals(listOf("android_without_login.json"), studioFiles())
        loggedOut.close()

        // The first activity was closed before logging in and launching Explore again.
        host.core.authManager().login("u-1")
        show(ExampleActivity.VIEW_EXPLORE)
        awaitText("Your community")
        // last() is used because the logged-out request is still in the server's log.
        assertEquals("android_101_with_login.json", studioFiles().last())
        // logged in, a tap soft-focuses the card in its own feed instead of opening it
        awaitText("post-22")
        compose.onNodeWithContentDescription("post-22").performScrollTo().performClick()
        // Throws if the player manager holds no control state for this feed.
        val control = host.core.playerManager().getFeedControlState("embed_embed-3_explore")!!
        // After the tap, the feed's focus and auto-scroll indexes both move to the first card, 0.
        awaitMain { control.value.currentFocusIndex == 0 }
        assertEquals(0, control.value.autoScrollIndex)
    }

    @Test
    fun explorePlaybackManagerKeepsAFeedsPinWhenAnotherFeedIsUnpinned() {
        // each feed bound to the shared manager reports its own handoff state as its pin
        val manager = BaseViewPlaybackManager(multiFeedMode = true)
        manager.setPinned("feed-a", true)
        // Unpinning feed-b must leave feed-a pinned, because each feed's pin is kept by its own
        // id.
        manager.setPinned("feed-b", false)
        assertTrue(manager.isPinned("feed-a"))
        manager.setPinned("feed-a", false)
        assertFalse(manager.isPinned("feed-a"))
    }
}
