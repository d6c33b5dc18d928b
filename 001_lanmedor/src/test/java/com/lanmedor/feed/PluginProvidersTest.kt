/*
 * Checks under Robolectric that the core finds the feed module's plugins through ServiceLoader,
 * and that the shared slot tracked for a host feed matches that feed's loaded items. The test
 * first asserts the provider types and the drawable fallback. It then configures and loads an
 * embed view model, waits on the main looper for six items, and compares the tracker's slot ids
 * with the item ids in order.
 */
package com.lanmedor.feed

import com.lanmedor.core.components.FeedContainerProvider
import com.lanmedor.core.drawable.DrawableProvider
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.example.subscribe
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.v3.core.R
import java.util.ServiceLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginProvidersTest {
    @get:Rule
    val host = ExampleHostRule()

    @Test
    fun theCoreFindsTheFeedProvidersAndTheSharedSlotFollowsTheHostFeed() {
        val tracker = host.core.feedTracker()
        assertTrue(tracker is BGFeedProvider)
        // single() throws when zero or more than one FeedContainerProvider is registered on the
        // test classpath, so this line also checks that exactly one is registered.
        assertTrue(ServiceLoader.load(FeedContainerProvider::class.java).single().provide() is BGFeedContainerProvider)
        assertEquals(DrawableProviderModules.FEED_MODULE, ServiceLoader.load(DrawableProvider::class.java).single().provide().getModuleName())
        // the feed module has no icons of its own, so the registry answers the core's
        assertEquals(R.drawable.ic_play, DrawableRegistry.getDrawable(BGDrawables.IC_PLAY, DrawableProviderModules.FEED_MODULE))

        val vm = FeedInitializer.component(host.app).viewModelFactory().create(EmbedViewModel::class.java)
        vm.configure("host_g", "embed-1", "u", ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig())
        val feed = subscribe(vm.feedData)
        vm.load()
        awaitMain { vm.feedData.value.size == 6 }
        // first() takes the first list of ids emitted for "host_g", the global id passed to
        // configure. runBlocking holds the test thread until that value arrives.
        val slot = runBlocking { tracker!!.getSharedSlotIdFlow("host_g").first() }
        assertEquals(vm.feedData.value.map { it.feedItem.id }, slot)
        feed.cancel()
    }
}
