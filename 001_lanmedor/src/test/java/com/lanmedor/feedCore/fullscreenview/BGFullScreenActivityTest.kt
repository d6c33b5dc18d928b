package com.lanmedor.feedCore.fullscreenview

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.example.end
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class BGFullScreenActivityTest {
    @get:Rule(order = 0)
    val host = ExampleHostRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** The store keeps its view models weakly; a host's view model owner holds them, here the test. */
    private var held: Pair<EmbedViewModel, FeedViewModel>? = null

    /** Loads [embedId] and stores its view models under "<embedId>-key", as a card feed does. */
    private fun storeEmbed(embedId: String): Pair<EmbedViewModel, FeedViewModel> {
        val factory = FeedInitializer.component(host.app).viewModelFactory()
        val embed = factory.create(EmbedViewModel::class.java)
        val feed = factory.create(FeedViewModel::class.java)
        embed.configure("$embedId-activity", embedId, "u-1", ViewTypeConfig.EmbedConfig(embedId, "u-1"), ViewConfig())
        embed.load()
        FeedViewModelStore.put("$embedId-key", feed, embed)
        return (embed to feed).also { held = it }
    }

    private var controller: ActivityController<BGFullScreenActivity>? = null

    private fun open(key: String, itemIndex: Int): BGFullScreenActivity =
        Robolectric.buildActivity(BGFullScreenActivity::class.java, BGFullScreenActivity.intent(host.app, key, itemIndex))
            .setup().also { controller = it }.get()

    /** The sectioned feed hands its section back as it is disposed, changing Compose state. */
    @After
    fun close() {
        controller?.end()
    }

    @Test
    fun opensTheStoredFeedByIntentAndFinishesOnBack() {
        val (_, feed) = storeEmbed("embed-1")
        val activity = open("embed-1-key", itemIndex = 2)
        // The pager opens on the item and the container registers the feed with the player.
        awaitMain { feed.globalId == "embed-1-activity" && feed.fullscreenShareIndex.value == 2 }

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSectionedFeedOpensWithItsSectionTabs() {
        val (embed, _) = storeEmbed("embed-3")
        // a card is tapped once its feed has loaded
        awaitMain { embed.hasSection }
        open("embed-3-key", 0)
        awaitMain { compose.waitForIdle(); runCatching { compose.onNodeWithText("Editor's picks").assertExists() }.isSuccess }
        compose.onNodeWithText("Highlights").assertExists()
    }
}
