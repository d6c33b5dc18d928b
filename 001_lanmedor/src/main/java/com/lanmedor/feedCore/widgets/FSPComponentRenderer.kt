package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.BGRendererRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.feedCore.utility.FSPDimens

/** Component name of the slot where the feed cell's own overlay goes in a full-screen tree. */
const val FSP_FEED_CELL_COMPONENT = "feed_cell"

/**
 * Draws a full-screen component tree for one item: nodes with a registered renderer are drawn by
 * it against the item's content, the feed cell slot by [feedCellSlotContent], and any other node
 * as a "row", "box" or (by default) column of its children. Inside, the item is LocalFeedItem,
 * the description expansion comes from [state], and the engagement buttons report to its onAction.
 */
@Composable
fun FSPComponentRenderer(
    modifier: Modifier,
    component: BGComponentModel,
    state: FSPRenderState,
    feedCellSlotContent: @Composable () -> Unit,
) {
    val resolver = rememberFeedContentResolver(state.item, state.reactionKeys) ?: return
    CompositionLocalProvider(
        LocalFeedItem provides state.item,
        localVideoDescriptionExpansionState provides VideoDescriptionExpansionState(
            isExpanded = state.isDescriptionExpanded,
            onExpandedChange = state.onDescriptionExpandedChange,
        ),
    ) {
        ProvideFSPEngagementActions(state.onAction) {
            Box(modifier) {
                FSPComponentNode(component, resolver, feedCellSlotContent)
            }
        }
    }
}

@Composable
private fun FSPComponentNode(
    component: BGComponentModel,
    resolver: ContentResolver,
    feedCellSlotContent: @Composable () -> Unit,
) {
    val renderer = BGRendererRegistry[component.component]
    if (renderer != null) {
        renderer(component, resolver, null)
        return
    }
    if (component.component == FSP_FEED_CELL_COMPONENT) {
        feedCellSlotContent()
        return
    }
    val children = component.children.orEmpty()
    val layoutModifier = component.layout.toModifier(null)
    when (component.component) {
        "row" -> Row(
            modifier = layoutModifier,
            horizontalArrangement = Arrangement.spacedBy(FSPDimens.metadataSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) { children.forEach { FSPComponentNode(it, resolver, feedCellSlotContent) } }
        "box" -> Box(layoutModifier) { children.forEach { FSPComponentNode(it, resolver, feedCellSlotContent) } }
        // A column holding the slot fills its parent, and the slot takes the height its siblings
        // leave free.
        else -> Column(
            modifier = if (children.any { it.component == FSP_FEED_CELL_COMPONENT }) layoutModifier.fillMaxSize() else layoutModifier,
            verticalArrangement = Arrangement.spacedBy(FSPDimens.metadataSpacing),
        ) {
            children.forEach { child ->
                if (child.component == FSP_FEED_CELL_COMPONENT) {
                    Box(Modifier.weight(1f)) { feedCellSlotContent() }
                } else {
                    FSPComponentNode(child, resolver, feedCellSlotContent)
                }
            }
        }
    }
}

/**
 * The engagement buttons send [FullScreenEngagementAction]s through LocalActionInterceptor; here
 * they become [EngagementAction]s for [onAction], and every other action goes on to the outer
 * interceptor.
 */
@Composable
internal fun ProvideFSPEngagementActions(onAction: (EngagementAction) -> Unit, content: @Composable () -> Unit) {
    val outer = LocalActionInterceptor.current
    val interceptor: (UIAction?) -> Unit = remember(outer, onAction) {
        { action ->
            when (action) {
                FullScreenEngagementAction.Spark -> onAction(EngagementAction.SPARK)
                FullScreenEngagementAction.Share -> onAction(EngagementAction.SHARE)
                FullScreenEngagementAction.Repost -> onAction(EngagementAction.REPOST)
                FullScreenEngagementAction.Comment -> onAction(EngagementAction.COMMENT)
                FullScreenEngagementAction.More -> onAction(EngagementAction.MORE)
                else -> outer(action)
            }
        }
    }
    CompositionLocalProvider(LocalActionInterceptor provides interceptor, content = content)
}
