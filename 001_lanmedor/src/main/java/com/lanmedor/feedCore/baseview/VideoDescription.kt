package com.lanmedor.feedCore.baseview

import android.content.Context
import androidx.compose.runtime.Composable
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.feedCore.widgets.VideoDetailModel
import com.lanmedor.feedCore.widgets.VideoDetailView

/** Labels that expand and fold the description. */
private const val DESCRIPTION_EXPAND_TEXT = " more"
private const val DESCRIPTION_COLLAPSE_TEXT = " less"

/**
 * Date, duration and description of the item's video, expandable: [onToggle] flips [isExpanded].
 * Full screen it shows two lines collapsed, otherwise one.
 */
@Composable
fun VideoDescription(
    feedCellUiState: FeedCellUIState,
    iFeedProvider: IFeedProvider?,
    context: Context,
    textSizeDown: Boolean,
    isFullScreen: Boolean,
    isExpanded: Boolean,
    onToggle: () -> Unit,
) {
    val video = contentVideo(feedCellUiState) ?: return
    VideoDetailView(
        model = VideoDetailModel(
            date = video.createdAt,
            time = video.duration,
            description = video.description,
            isExpanded = isExpanded,
            maxLines = if (isFullScreen) 2 else 1,
            expandText = DESCRIPTION_EXPAND_TEXT,
            collapseText = DESCRIPTION_COLLAPSE_TEXT,
            onExpandedChange = { expanded -> if (expanded != isExpanded) onToggle() },
        ),
    )
}
