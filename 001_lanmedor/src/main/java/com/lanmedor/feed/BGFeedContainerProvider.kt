/*
 * Supplies the feed container as Compose UI by handing the component model and resolver to the
 * feed list renderer.
 */
package com.lanmedor.feed

import androidx.compose.runtime.Composable

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer.BGFeedListUIRenderer

import javax.inject.Inject

class BGFeedContainerProvider @Inject constructor() : IFeedContainerProvider {
    @Composable
    override fun GetFeedContainer(component: BGComponentModel, resolver: ContentResolver) {
        // A new renderer instance is created each time this composable runs, because it is not
        // remembered.
        BGFeedListUIRenderer().Render(component, resolver)
    }
}
