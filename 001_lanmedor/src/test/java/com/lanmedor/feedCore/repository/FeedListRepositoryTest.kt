/*
 * Drives FeedListRepository against ApiStubServer, which setUp starts and tearDown stops for each
 * test, and checks both the lists it stores and the requests it sends. The list repository keeps
 * only item ids per key, while FeedDataRepository holds the items behind them, so the helpers
 * rebuild the cells from both before each page request. Each embed page request is built from the
 * current cells and the page session stored for the key, so every call depends on what the calls
 * before it stored.
 */
package com.lanmedor.feedCore.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.model.MenuApi
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.repository.BGBaseRepository
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector
import com.lanmedor.core.repository.LinkOutDataRepository
import com.lanmedor.core.repository.LinkOutMetaDataRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.feedCore.utility.FeedRequestBuilder
import com.lanmedor.stubs.server.ApiStubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedListRepositoryTest {
    private val server = ApiStubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var network: BGNetworkManager
    private lateinit var items: FeedDataRepository
    private lateinit var links: LinkOutDataRepository
    private lateinit var repository: FeedListRepository

    /**
     * Gives a repository built here directly the test's network manager through
     * BGBaseRepository_MembersInjector, and returns that same repository so building and wiring
     * fit in one expression; it reads network, so it only works after setUp has assigned it.
     */
    private fun <T : BGBaseRepository> T.wired() = apply { BGBaseRepository_MembersInjector.injectNetworkManager(this, network) }

    @Before
    fun setUp() {
        network = BGNetworkManager(URLConstants(server.start()))
        items = FeedDataRepository().wired()
        links = LinkOutDataRepository().wired()
        repository = FeedListRepository(items, context, BGSharedPrefProvider(context), LinkOutMetaDataRepository().wired(), links).wired()
    }

    @After
    fun tearDown() = server.stop()

    private fun lastFeedRequest() = server.requests.last { it.path.startsWith("/goservices/feed") }

    /**
     * Rebuilds the UI cells of a list, each stored id with its position and its item; the !! fails
     * the test if the list holds an id whose item is not stored.
     */
    private fun cells(key: String) = repository.findByKey(key).value.mapIndexed { index, id ->
        FeedCellUIState(id, index, items.findByKey(id).value!!)
    }

    private suspend fun loadEmbedPage(key: String) = repository.loadFeed(
        key,
        FeedRequestBuilder.buildRequestBody(
            deviceId = "device-1",
            currentFeedData = cells(key),
            pageSessionParams = repository.getPageSessionParams(key),
            viewTypeConfig = ViewTypeConfig.EmbedConfig("embed-1", "unique-1"),
            contextualParams = null,
        ),
    )

    @Test
    fun pagesThroughAnEmbedFeedUntilTheEnd() = runBlocking {
        loadEmbedPage("embed")
        val first = repository.findByKey("embed").value
        assertEquals(6, first.size)
        val firstBody = lastFeedRequest().body!!.jsonObject
        assertEquals("embed-1", firstBody["embed_id"]!!.jsonPrimitive.content)
        assertEquals("device-1", firstBody["device_id"]!!.jsonPrimitive.content)
        assertFalse("page_session" in firstBody)

        loadEmbedPage("embed")
        val second = lastFeedRequest().body!!.jsonObject
        assertTrue("page_session" in second)
        // The second request pages by the video uuid of the last stored item and the count of
        // items so far, which is 6 after one page.
        assertEquals(items.findByKey(first.last()).value!!.video!!.uuid, second["last_video_id"]!!.jsonPrimitive.content)
        assertEquals("6", second["last_video_count"]!!.jsonPrimitive.content)
        assertEquals(12, repository.findByKey("embed").value.toSet().size)

        // Loads pages until the stored response reports endOfFeed; the test expects 15 items then,
        // so the pages after the second add 3.
        while (repository.getCachedResponse("embed")?.endOfFeed != true) loadEmbedPage("embed")
        assertEquals(15, repository.findByKey("embed").value.size)
        // Once endOfFeed is set, loadFeed has to return without a request, and comparing the
        // request counts before and after checks that.
        val sent = server.requests.size
        loadEmbedPage("embed")
        assertEquals("no request after the end of the feed", sent, server.requests.size)
    }

    @Test
    fun menuFeedGoesToTheMenuModuleAndKeepsItsSessionUnderTheMenuId() = runBlocking {
        val menu = FeedMenuModel(id = 2, title = "Trending", api = MenuApi(url = "feed/v1/trending", type = 2))
        repository.loadMenuFeed("wall-2", menu, FeedRequestBuilder.buildRequestBody("device-1", emptyList(), hashMapOf(), null, null, menu))
        // The path is the menu api url under /goservices/, and the body type is the menu api type,
        // 2.
        assertEquals("/goservices/feed/v1/trending", lastFeedRequest().path)
        assertEquals("2", lastFeedRequest().body!!.jsonObject["type"]!!.jsonPrimitive.content)
        assertTrue(repository.findByKey("wall-2").value.isNotEmpty())
        // a fresh list for the same menu sends the stored session as old_page_session
        assertTrue("old_page_session" in repository.getMenuPageSessionParams("other-key", menu))
    }

    @Test
    fun communityFeedPagesFromTheLastItemId() = runBlocking {
        repository.loadCommunityFeed("community", "c-1")
        val first = repository.findByKey("community").value
        repository.loadCommunityFeed("community", "c-1")
        // Unlike the embed body, which carries the video uuid, the community request pages by the
        // stored id of the last item, sent as a query parameter.
        assertEquals(first.last(), lastFeedRequest().query["last_video_id"])
        assertTrue(repository.findByKey("community").value.size > first.size)
    }

    @Test
    fun linkOutsOfAPageAreStoredWithTheirMeta() = runBlocking {
        loadEmbedPage("embed")
        // Takes the first link of the first linkout of each item; items with no video or no link
        // drop out, and the assertion below needs at least one to remain.
        val urls = repository.findByKey("embed").value.mapNotNull { items.findByKey(it).value!!.video?.linkouts?.firstOrNull()?.links?.firstOrNull()?.link }
        assertTrue(urls.isNotEmpty())
        urls.forEach { url ->
            val stored = links.findByKey(url).value!!
            assertEquals(true, stored.metaLoaded)
            assertTrue(stored.meta?.title != null)
        }
    }
}
