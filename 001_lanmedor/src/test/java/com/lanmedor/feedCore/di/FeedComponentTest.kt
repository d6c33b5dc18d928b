/*
 * Checks that the feed component is built once per application and that its view model factory can
 * create every listed view model type. A second call to component must return the same instance.
 * Each create result must be an instance of the requested class, and a scoped repository must come
 * back as the same object on both calls.
 */
package com.lanmedor.feedCore.di

import com.lanmedor.example.ExampleHostRule
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.feedCore.explore.ExploreViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.PlacementViewModel
import com.lanmedor.feedCore.viewmodel.SWFeedPageViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedComponentTest {
    @get:Rule
    val host = ExampleHostRule()

    @Test
    fun buildsTheComponentOnceAndEveryViewModelThroughItsFactory() {
        val component = FeedInitializer.component(host.app)
        assertSame(component, FeedInitializer.component(host.app))
        val factory = component.viewModelFactory()
        // type.simpleName is the assertion message, so a failure names the view model that the
        // factory could not build.
        listOf(
            FeedViewModel::class.java, StandardWallViewModel::class.java, BGInstreamAdViewModel::class.java,
            BGInstreamAudioAdViewModel::class.java, EmbedViewModel::class.java, PlacementViewModel::class.java,
            SWFeedPageViewModel::class.java, ExploreViewModel::class.java, SectionFeedPageViewModel::class.java,
        ).forEach { type -> assertTrue(type.simpleName, type.isInstance(factory.create(type))) }
        // scoped repositories are shared by the view models of one component
        assertSame(component.feedListRepository(), component.feedListRepository())
    }
}
