/*
 * Draws CommunityChip for the current feed cell's community, reading the cell from LocalFeedItem
 * instead of from the model, resolver or data arguments.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentFeedItem
import com.lanmedor.feedCore.widgets.CommunityChip

internal object CommunityChipRenderer {
    @Composable operator fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any) {
        // The cast needs the provided item to be a FeedCellUIState; any other value makes it
        // throw.
        val item = LocalFeedItem.current as FeedCellUIState
        // A null community emits nothing.
        contentFeedItem(item).community?.let { CommunityChip(it) }
    }
}
