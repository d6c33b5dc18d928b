package com.lanmedor.feedCore.fullscreenview

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BGFullScreenActivityTest {
    @get:Rule
    val host = ExampleHostRule()

    @Test
    fun opensTheStoredFeedByIntentAndFinishesOnBack() {
        val factory = FeedInitializer.component(host.app).viewModelFactory()
        val embed = factory.create(EmbedViewModel::class.java)
        val feed = factory.create(FeedViewModel::class.java)
        embed.configure("embed-1-activity", "embed-1", "u-1", ViewTypeConfig.EmbedConfig("embed-1", "u-1"), ViewConfig())
        embed.load()
        FeedViewModelStore.put("embed-1-key", feed, embed)

        val controller = Robolectric.buildActivity(
            BGFullScreenActivity::class.java,
            BGFullScreenActivity.intent(host.app, "embed-1-key", itemIndex = 2),
        ).setup()
        val activity = controller.get()
        // The pager opens on the item and the container registers the feed with the player.
        awaitMain { feed.globalId == "embed-1-activity" && feed.fullscreenShareIndex.value == 2 }

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
