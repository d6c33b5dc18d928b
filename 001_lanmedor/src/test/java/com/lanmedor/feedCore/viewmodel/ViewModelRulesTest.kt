/*
 * Checks rules the feed view models keep when run in the example host under Robolectric: the
 * request body each kind sends, the spark toggle, and that a next page asked for twice at once
 * loads once. View models come from the host's feed component factory and load from ApiStubServer.
 * Each test collects the flows it reads with subscribe, waits on them with awaitMain, reads the
 * requests the server recorded and cancels the collections at the end.
 */
package com.lanmedor.feedCore.viewmodel

import android.os.Looper
import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.model.MenuApi
import com.lanmedor.core.model.SectionModel
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.example.subscribe
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.standardwall.SWFeedOptionModel
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    @get:Rule
    val host = ExampleHostRule()

    /**
     * This is a getter, so each use asks FeedInitializer for the component of the host app again.
     */
    private val factory get() = FeedInitializer.component(host.app).viewModelFactory()

    /**
     * Returns the body of the last request to exactly this path; each view model is awaited before
     * the next starts, so this is the body of the one just loaded.
     */
    private fun lastBody(path: String): JsonObject =
        host.server.requests.last { it.path == path }.body!!.jsonObject

    /**
     * Gives null when the key is absent, so a missing field fails assertEquals instead of
     * throwing.
     */
    private fun JsonObject.text(key: String) = get(key)?.jsonPrimitive?.content

    @Test
    fun eachFeedViewModelSendsItsOwnRequestBody() {
        val embed = factory.create(EmbedViewModel::class.java)
        embed.configure("e_g", "embed-1", "u", ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig())
        val embedFeed = subscribe(embed.feedData)
        embed.load()
        awaitMain { embed.feedData.value.isNotEmpty() }
        // Embed and placement bodies go to the same home path and differ only in embed_id versus
        // placement_id and style_id.
        lastBody("/goservices/feed/v1/home").let { assertEquals("embed-1", it.text("embed_id")); assertFalse("placement_id" in it) }

        val placement = factory.create(PlacementViewModel::class.java)
        placement.configure("p_g", "placement-1", "style-1", "u", ViewTypeConfig.PlacementConfig("placement-1", "style-1", "u"), ViewConfig(hashMapOf()))
        val placementFeed = subscribe(placement.feedData)
        placement.load()
        awaitMain { placement.feedData.value.isNotEmpty() }
        lastBody("/goservices/feed/v1/home").let { assertEquals("placement-1", it.text("placement_id")); assertEquals("style-1", it.text("style_id")) }

        val menuPage = factory.create(SWFeedPageViewModel::class.java)
        val menu = FeedMenuModel(id = 2, title = "Trending", api = MenuApi("feed/v1/trending", 2))
        val menuFeed = subscribe(menuPage.feedData)
        // The menu page is configured after subscribing and loads without a load() call; its body
        // goes to the menu api path and carries the menu type.
        menuPage.configure("wall", SWFeedOptionModel.Menu(menu), ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig(), null)
        awaitMain { menuPage.feedData.value.isNotEmpty() }
        assertEquals("2", lastBody("/goservices/feed/v1/trending").text("type"))

        val section = factory.create(SectionFeedPageViewModel::class.java)
        section.configure("home_g", 101, SectionModel("s-1", "Highlights"), null, ViewConfig(), null)
        val sectionFeed = subscribe(section.feedData)
        section.load()
        // Waits first for the section request, whose body carries section_id, and then for the
        // list to fill.
        awaitMain { host.server.requests.any { it.body?.jsonObject?.text("section_id") == "s-1" } }
        awaitMain { section.feedData.value.isNotEmpty() }
        // a section page keeps only the items of its section
        assertEquals(setOf("s-1"), section.feedData.value.mapNotNull { it.feedItem.section?.id }.toSet())
        listOf(embedFeed, placementFeed, menuFeed, sectionFeed).forEach { it.cancel() }
    }

    @Test
    fun sparkTogglesTheItemAndTheServerCount() {
        val vm = factory.create(EmbedViewModel::class.java)
        vm.configure("e_g", "embed-1", "u", ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig())
        val feed = subscribe(vm.feedData)
        vm.load()
        awaitMain { vm.feedData.value.isNotEmpty() }
        val item = vm.feedData.value.first().feedItem
        val before = item.video!!.noOfSparks

        // performSpark flips isSparked on the item, raises the server count for the item id by one
        // and then the shown count; a second call undoes all three.
        vm.performSpark(item.id)
        awaitMain { vm.feedData.value.first().feedItem.video!!.isSparked != item.video!!.isSparked }
        awaitMain { host.server.sparkCount(item.id) == before + 1 }
        assertEquals(before + 1, vm.feedData.value.first().feedItem.video!!.noOfSparks)

        vm.performSpark(item.id)
        awaitMain { host.server.sparkCount(item.id) == before }
        awaitMain { vm.feedData.value.first().feedItem.video!!.noOfSparks == before }
        feed.cancel()
    }

    /**
     * With no sectionId every request to the path counts; otherwise only requests whose body
     * carries that section_id count.
     */
    private fun feedRequests(path: String, sectionId: String? = null) =
        host.server.requests.count { it.path == path && (sectionId == null || it.body?.jsonObject?.text("section_id") == sectionId) }

    /** Lets a duplicate request, if one was sent, reach the server before counting. */
    private fun settle() {
        // The sleep gives background requests time to reach the server; idling the main looper
        // then runs the work they posted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNextPageAskedForTwiceAtOnceLoadsOnceAndTheEmbedStatesEndTheirLoading() {
        val embed = factory.create(EmbedViewModel::class.java)
        embed.configure("e_g", "embed-1", "u", ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig())
        val embedFlows = listOf(embed.feedData, embed.uiState, embed.feedState).map { subscribe(it) }
        embed.load()
        awaitMain { embed.feedData.value.size == 6 && !embed.feedIsLoading.value }
        settle()
        // the states follow the loading flags, also when the stored embed and list do not change
        assertFalse(embed.uiState.value.isLoading)
        assertFalse(embed.feedState.value.isLoading)
        embed.loadNextPage()
        embed.loadNextPage()
        awaitMain { embed.feedData.value.size == 12 }
        settle()
        // Expects one request for the first page plus one shared by both next-page calls; the
        // count is taken before the section view model exists, so every home request so far is the
        // embed's.
        assertEquals(2, feedRequests("/goservices/feed/v1/home"))

        val section = factory.create(SectionFeedPageViewModel::class.java)
        section.configure("home_g", 101, SectionModel("s-1", "Highlights"), null, ViewConfig(), null)
        val sectionFeed = subscribe(section.feedData)
        section.load()
        awaitMain { section.feedData.value.size == 6 && !section.feedIsLoading.value }
        section.loadNextPage()
        section.loadNextPage()
        awaitMain { feedRequests("/goservices/feed/v1/home", "s-1") >= 2 && !section.feedIsLoading.value }
        settle()
        // The section uses the same home path, so its requests are counted by section_id, and
        // again there should be 2.
        assertEquals(2, feedRequests("/goservices/feed/v1/home", "s-1"))
        (embedFlows + sectionFeed).forEach { it.cancel() }
    }
}
