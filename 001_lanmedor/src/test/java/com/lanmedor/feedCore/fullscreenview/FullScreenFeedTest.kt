/*
 * Runs the embed feed inside the full-screen pager composable with the example host. Gestures and
 * buttons are checked against the player manager, the host's server, its auth and interaction
 * interfaces, and the composed text. Each test first calls openFullScreen, which loads six items,
 * composes the container with the page's full-screen component, activates full screen on item 0
 * and waits until v-01's player is playing. Assertions then read the playing player id, the feed
 * data or the recorded host calls, mostly by polling with awaitMain.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.example.ExampleActivity
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.baseview.BaseViewHelper
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The embed feed in the full-screen pager, as a host shows it. */
@RunWith(AndroidJUnit4::class)
class FullScreenFeedTest {
    @get:Rule(order = 0)
    val host = ExampleHostRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Both are set by openFullScreen, so every test must call it before reading them.
     */
    private lateinit var embed: EmbedViewModel
    private lateinit var feed: FeedViewModel

    /** Loads embed-1 and opens it full screen on its first item, playing (as the opener does). */
    private fun openFullScreen() {
        val factory = FeedInitializer.component(host.app).viewModelFactory()
        embed = factory.create(EmbedViewModel::class.java)
        feed = factory.create(FeedViewModel::class.java)
        embed.configure(GLOBAL_ID, "embed-1", "u-1", ViewTypeConfig.EmbedConfig("embed-1", "u-1"), ViewConfig())
        embed.load()
        // As a card opens it: with the page's full-screen component.
        val page = ExampleActivity.page.children!!.first { it.component == "feed" }
        rule.setContent {
            BGFSFeedContainerView(
                clickPosition = 0, baseViewModel = embed, feedViewModel = feed,
                fullScreenComponent = page.children!!.first { it.id == BaseViewHelper.FULL_SCREEN_UI_ID }, showCollapseIcon = true,
            )
        }
        // The test waits for the first page of six items, and for the container to have given
        // GLOBAL_ID to the feed view model, before it activates full screen.
        awaitMain { rule.waitForIdle(); embed.feedData.value.size == 6 && feed.globalId == GLOBAL_ID }
        feed.handleFullscreenAction(BGPlayerAction.OnFullScreenActivate(0, true))
        // Both the recorded OnFullScreenActivate action and v-01's player playing are required.
        // playing() drops everything up to the first underscore, so a prefixed id compares as
        // "player-v-01", and it stays null when nothing plays.
        awaitMain { host.core.playerManager().actions.any { it.second is BGPlayerAction.OnFullScreenActivate } && playing() == "player-v-01" }
    }

    /** The item player playing full screen (the view model prefixes each player id per load). */
    private fun playing() = host.core.playerManager().playingPlayerId(GLOBAL_ID)?.substringAfter('_')

    /**
     * first throws if no loaded item has this id, and !! throws if that item has no video.
     */
    private fun sparks(id: String) = embed.feedData.value.first { it.feedItem.id == id }.feedItem.video!!.noOfSparks

    @Test
    fun swipeUpPlaysTheNextItemAndLoadsTheNextPageNearTheEnd() {
        openFullScreen()
        // Swiping from 80% to 20% of the root's height moves the pager to the next item.
        rule.onRoot().performTouchInput { swipeUp(startY = bottom * 0.8f, endY = bottom * 0.2f) }
        awaitMain { rule.waitForIdle(); playing() == "player-v-02" }
        // Reaching the second item of six is expected to load the next page, which takes the list
        // to 12. Index 6 is then the first item of the new page, v-07.
        awaitMain { embed.feedData.value.size == 12 }
        assertEquals("v-07", embed.feedData.value[6].feedItem.id)
    }

    @Test
    fun doubleTapLikesWhenLoggedIn() {
        host.core.authManager().login("u")
        openFullScreen()
        val before = host.server.sparkCount("v-01")
        rule.onRoot().performTouchInput { doubleClick(center) }
        // before is read from the server, so the check is relative to whatever count v-01 starts
        // with. Both the server count and the item's noOfSparks must rise by exactly one.
        awaitMain { rule.waitForIdle(); host.server.sparkCount("v-01") == before + 1 }
        awaitMain { sparks("v-01") == before + 1 }
    }

    @Test
    fun likeFromTheEngagementBarAsksTheHostToLogInWhenLoggedOut() {
        openFullScreen()
        rule.onAllNodesWithContentDescription("Like")[0].performClick()
        awaitMain { rule.waitForIdle(); host.core.authInterface()!!.loginRequests.isNotEmpty() }
        // When logged out, the like becomes a single login request of type "spark", and v-01's
        // count stays at 5.
        assertEquals("spark", host.core.authInterface()!!.loginRequests.single().params["type"])
        assertEquals(5, sparks("v-01"))
    }

    @Test
    fun shareHandsTheItemToTheHost() {
        host.core.authManager().login("u")
        openFullScreen()
        rule.onAllNodesWithContentDescription("Share")[0].performClick()
        awaitMain { rule.waitForIdle(); host.core.interactionManager().interactionInterface.interactions.isNotEmpty() }
        val data = host.core.interactionManager().interactionInterface.interactions.single().data
        assertEquals("share", data["type"])
        assertEquals("v-01", data["content_id"])
    }

    @Test
    fun profileTapReportsTheOwnerProfile() {
        host.core.authManager().login("u")
        openFullScreen()
        rule.onNodeWithText("@blair").performClick()
        awaitMain { rule.waitForIdle(); host.core.interactionManager().interactionInterface.interactions.isNotEmpty() }
        val data = host.core.interactionManager().interactionInterface.interactions.single().data
        assertEquals("profile", data["type"])
        assertEquals(false, data["is_brand"])
        assertEquals("u-2", data["profile_id"])
    }

    @Test
    fun tapMutesAndTheCentreIconUnmutes() {
        openFullScreen()
        val audio = host.core.playerManager().audioManager.audioControlState
        assertEquals(AudioControlState.UNMUTED, audio.value)
        // Automatic clock advance is stopped, so effects happen only at set times. 350 ms after
        // the tap the audio must be muted, and 50 ms later the centre Mute icon is clicked.
        rule.mainClock.autoAdvance = false
        rule.onRoot().performTouchInput { click(center) }
        rule.mainClock.advanceTimeBy(350)
        awaitMain { audio.value == AudioControlState.MUTED }
        rule.mainClock.advanceTimeBy(50)
        rule.onAllNodesWithContentDescription("Mute")[0].performClick()
        // Automatic advance is turned back on, so the final wait can let the composition settle.
        rule.mainClock.autoAdvance = true
        awaitMain { rule.waitForIdle(); audio.value == AudioControlState.UNMUTED }
    }

    @Test
    fun detailsShowDateDurationAndTheMarkedDescription() {
        openFullScreen()
        // The text is taken from the node's text layout, which carries the annotated string with
        // its tags.
        val text = textLayout(rule.onNodeWithText("Morning run", substring = true)).layoutInput.text
        // The text must end with the bullet, the 0:22 duration and the description. The annotation
        // tags must be the mention, the hashtag and the link, in that order.
        assertTrue(text.text.endsWith(" • 0:22 Morning run with @alex #fitness https://example.com/run"))
        assertEquals(
            listOf("@alex", "#fitness", "https://example.com/run"),
            text.getStringAnnotations(0, text.length).map { it.tag },
        )
    }

    @Test
    fun linkOutOpensWithItsMetaPausesThenResumesAndDockedBlocksSwipes() {
        openFullScreen()
        // Clicking the "Running shoes" link-out card opens it, and playback must stop, so no
        // player is reported as playing.
        awaitMain { rule.waitForIdle(); runCatching { rule.onNodeWithText("Running shoes").assertExists() }.isSuccess }
        rule.onNodeWithText("Running shoes").performClick()
        awaitMain { rule.waitForIdle(); playing() == null }
        // Dragging the open sheet down by its handle docks it: the video plays again.
        rule.onRoot().performTouchInput { swipeDown(startY = 12.dp.toPx(), endY = bottom * 0.95f) }
        awaitMain { rule.waitForIdle(); playing() == "player-v-01" }
        // With the sheet docked, a swipe up must not change pages: the same player keeps playing
        // and the share index stays at 0.
        rule.onRoot().performTouchInput { swipeUp(startY = bottom * 0.5f, endY = bottom * 0.1f) }
        rule.waitForIdle()
        assertEquals("player-v-01", playing())
        assertEquals(0, feed.fullscreenShareIndex.value)
    }

    @Test
    fun aTapOnTheProgressBarSeeksThePlayingItem() {
        openFullScreen()
        // The page's progress stands below the description, and v-01's docked link-out card below it.
        val description = rule.onNodeWithText("Morning run", substring = true, useUnmergedTree = true).getBoundsInRoot()
        // The description's bottom must sit at or above the top of the progress label, which is
        // found by its "/ 0:22" text.
        assertTrue(description.bottom <= rule.onNodeWithText("/ 0:22", substring = true, useUnmergedTree = true).getBoundsInRoot().top)
        // The first node with a progress range is clicked at its centre.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[0]
            .performTouchInput { click(center) }
        rule.waitForIdle()
        val url = embed.feedData.value[0].feedItem.video!!.videoUrl!!
        // v-01 runs 22 s: half of it is 11 s
        assertEquals(11_000.0, host.core.playerManager().positionMs(GLOBAL_ID, url).toDouble(), 1_000.0)
    }

    /**
     * GetTextLayoutResult fills the given list with the node's layout, and the first entry is
     * returned. config[] throws if the node has no such action, and !! throws if the action is
     * null.
     */
    private fun textLayout(node: androidx.compose.ui.test.SemanticsNodeInteraction): TextLayoutResult {
        val layouts = mutableListOf<TextLayoutResult>()
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.first()
    }

    private companion object {
        /**
         * The same global id is passed to configure and used for every player manager lookup.
         */
        const val GLOBAL_ID = "embed-1-fs"
    }
}
