/*
 * Checks that the core logout clears feed data and user-scoped state across the feed module. The
 * test loads an embed feed and a placement feed, waits for both and for the brand config, saves
 * one user-scoped and one global preference, and sets a user id. It then calls BGSdk.logout and
 * checks the results. Both feeds and their repository entries must be empty, the brand, the
 * user-scoped value and the user id must be gone, and the global preference must keep its value.
 */
package com.lanmedor.feedCore.logout

import com.lanmedor.core.di.BGSdk
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.sharedPrefs.BGPrefKey
import com.lanmedor.core.sharedPrefs.BGStorageScope
import com.lanmedor.example.ExampleHostRule
import com.lanmedor.example.awaitMain
import com.lanmedor.example.subscribe
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.PlacementViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val host = ExampleHostRule()

    @Test
    fun coreLogoutRunsTheFeedTrackerThatClearsFeedAndUserState() {
        val component = FeedInitializer.component(host.app)
        val vm = component.viewModelFactory().create(EmbedViewModel::class.java)
        vm.configure("embed_g", "embed-1", "u", ViewTypeConfig.EmbedConfig("embed-1", "u"), ViewConfig())
        // Both feeds are subscribed before loading and are cancelled at the end of the test.
        val feed = subscribe(vm.feedData)
        vm.load()
        val placement = component.viewModelFactory().create(PlacementViewModel::class.java)
        placement.configure("p_g", "placement-1", "style-1", "u", ViewTypeConfig.PlacementConfig("placement-1", "style-1", "u"), ViewConfig(hashMapOf()))
        val placementFeed = subscribe(placement.feedData)
        placement.load()
        awaitMain { vm.feedData.value.isNotEmpty() && placement.feedData.value.isNotEmpty() && host.core.brandConfigRepoProvider().getBrand() != null }
        // The two keys differ only in scope, which lets the test show that logout removes the USER
        // value and keeps the GLOBAL one.
        val userKey = BGPrefKey<String>("token", BGStorageScope.USER)
        val globalKey = BGPrefKey<String>("install", BGStorageScope.GLOBAL)
        host.core.sharedPrefProvider()!!.save(userKey, "t")
        host.core.sharedPrefProvider()!!.save(globalKey, "i")
        host.core.userInfoProvider().set("user-1")

        // runBlocking waits for the suspending logout to return. The feeds are then polled with
        // awaitMain rather than read at once.
        runBlocking { BGSdk.logout() }

        awaitMain { vm.feedData.value.isEmpty() && placement.feedData.value.isEmpty() }
        assertTrue(component.feedListRepository().findByKey("embed_g").value.isEmpty())
        assertNull(vm.embedDataRepository.findByKey("embed-1").value)
        assertNull(host.core.brandConfigRepoProvider().getBrand())
        assertNull(host.core.sharedPrefProvider()!!.get(userKey))
        assertEquals("i", host.core.sharedPrefProvider()!!.get(globalKey))
        assertNull(host.core.userInfoProvider().userId)
        feed.cancel()
        placementFeed.cancel()
    }
}
