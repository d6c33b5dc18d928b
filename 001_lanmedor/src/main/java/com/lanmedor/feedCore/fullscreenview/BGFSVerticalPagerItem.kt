package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant

/**
 * One page of the fullscreen pager. Like a card cell, the page gives its item to everything
 * composed inside it through LocalFeedItem; [BGFSVerticalPagerContent] picks the view.
 */
@Composable
internal fun <T> BGFSVerticalPagerItem(
    feedCellUiState: FeedCellUIState,
    params: BGFSVerticalPagerParams<T>,
    index: Int,
    isFocus: Boolean,
    onBack: () -> Unit,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit,
    onUserScrollEnabledChange: (Boolean) -> Unit,
    fullScreenComponent: BGComponentModel?,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig?,
    showCollapseIcon: Boolean,
) {
    CompositionLocalProvider(LocalFeedItem provides feedCellUiState) {
        BGFSVerticalPagerContent(
            feedCellUiState = feedCellUiState,
            params = params,
            page = index,
            isFocus = isFocus,
            onBack = onBack,
            onSheetVariantChanged = onSheetVariantChanged,
            onSheetDockProgressChanged = onSheetDockProgressChanged,
            onUserScrollEnabledChange = onUserScrollEnabledChange,
            fullScreenComponent = fullScreenComponent,
            fullScreenAutoPlayConfig = fullScreenAutoPlayConfig,
            showCollapseIcon = showCollapseIcon,
        )
    }
}
