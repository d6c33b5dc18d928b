package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentFeedItem
import com.lanmedor.feedCore.widgets.CommunityChip
import kotlin.jvm.functions.Function5

internal object BGFeedUIRendererLambda2 : Function5<BGComponentModel, ContentResolver, Any, Composer, Int, Unit> {
    @Composable override fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any, c: Composer, r: Int) {
        // Fails with an exception if the local feed item is null or not a FeedCellUIState, so this
        // renderer only works inside a feed cell.
        val item = LocalFeedItem.current as FeedCellUIState
        // Emits nothing when the item has no community.
        contentFeedItem(item).community?.let { CommunityChip(it) }
    }
}
