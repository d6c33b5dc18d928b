/*
 * Chooses which fullscreen page view to compose for one pager item. The choice depends on whether
 * the base view model reports an ad container and on the item's reel type. Every branch passes the
 * same focus flag and back callback through, and every branch reads its video state from
 * feedVideoData at the page index the pager supplied.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.ads.instream.model.getReelType
import com.lanmedor.core.ads.instream.model.isVideoContentAd
import com.lanmedor.core.ads.instream.model.BGInstreamReelType
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant

/**
 * Renders one page of the fullscreen vertical pager: an ad item when the container
 * holds ads, otherwise a regular feed item.
 */
@Composable
internal fun <T> BGFSVerticalPagerContent(
    feedCellUiState: FeedCellUIState,
    params: BGFSVerticalPagerParams<T>,
    page: Int,
    isFocus: Boolean,
    onBack: () -> Unit,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit,
    onUserScrollEnabledChange: (Boolean) -> Unit,
    fullScreenComponent: BGComponentModel?,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig?,
    showCollapseIcon: Boolean
) {
    // The reel type is read once and checked in both ad branches. An ad container item whose reel
    // type is neither LOOP nor ADS falls through to the regular feed item view.
    val reelType = feedCellUiState.feedItem.getReelType()
    if (params.baseViewModel.isAdContainer() && reelType == BGInstreamReelType.LOOP) {
        if (feedCellUiState.feedItem.isVideoContentAd) {
            BGFSVideoContentAdItemView(
                baseViewModel = params.baseViewModel,
                feedCellUiState = feedCellUiState,
                feedCellVideoState = params.feedVideoData[page],
                feedViewModel = params.feedViewModel,
                isFocused = isFocus,
                onExitFullscreen = onBack
            )
        } else {
            BGFSSponsoredItemView(
                baseViewModel = params.baseViewModel,
                feedCellUiState = feedCellUiState,
                feedCellVideoState = params.feedVideoData[page],
                feedViewModel = params.feedViewModel,
                isFocused = isFocus,
                onExitFullscreen = onBack
            )
        }
    } else if (params.baseViewModel.isAdContainer() && reelType == BGInstreamReelType.ADS) {
        // Audio ads receive their inputs bundled in a binding object rather than as separate
        // parameters, and they get no base view model.
        BGFSAudioAdItemView(
            binding = FSAudioAdBinding(
                feedCellUiState = feedCellUiState,
                feedCellVideoState = params.feedVideoData[page],
                feedViewModel = params.feedViewModel,
                isFocused = isFocus
            ),
            onExitFullscreen = onBack
        )
    } else {
        // Remembering the wrapper keyed on the callback keeps one lambda instance across
        // recompositions until the host passes a different callback.
        val onUserScrollEnabled = remember(onUserScrollEnabledChange) {
            { value: Boolean -> onUserScrollEnabledChange(value) }
        }
        // Keyed on params, feedCellUiState and onBack, so the captured playerId and back action
        // stay current. Play/pause targets this item's player, while mute/unmute carries no player
        // id. Collapse exits fullscreen, and any other action is ignored.
        val onVideoControl = remember(params, feedCellUiState, onBack) {
            { action: VideoControlAction ->
                when (action) {
                    is VideoControlAction.PlayPause ->
                        params.feedViewModel.handleFullscreenAction(
                            BGPlayerAction.OnUserPlayPause(feedCellUiState.playerId)
                        )

                    is VideoControlAction.MuteUnmute ->
                        params.feedViewModel.handleFullscreenAction(
                            BGPlayerAction.OnUserMuteUnmute()
                        )

                    is VideoControlAction.Collapse -> onBack()

                    else -> Unit
                }
            }
        }
        // When the caller passes no autoplay config, FullScreenAutoPlayConfig.default() is used,
        // so the feed item view always receives a non-null config.
        BGFSFeedItemView(
            baseViewModel = params.baseViewModel,
            iFeedProvider = params.baseViewModel.feedProvider,
            feedCellUiState = feedCellUiState,
            feedCellVideoState = params.feedVideoData[page],
            feedViewModel = params.feedViewModel,
            onSheetVariantChanged = onSheetVariantChanged,
            onSheetDockProgressChanged = onSheetDockProgressChanged,
            onUserScrollEnabledChange = onUserScrollEnabled,
            fullScreenComponent = fullScreenComponent,
            fullScreenAutoPlayConfig = fullScreenAutoPlayConfig ?: FullScreenAutoPlayConfig.default(),
            onVideoControlAction = onVideoControl,
            showCollapseIcon = showCollapseIcon
        )
    }
}
