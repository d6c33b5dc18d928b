/*
 * Composes one feed card and ties it to three shared holders. The player manager's card playback
 * flow tells the card whether it is playing. The feed view model receives its player actions and
 * visibility reports. Composition locals let the card's components raise actions and read playback
 * state. A tap and the Expand action share one open routine: it tries Explore focus first, and
 * otherwise marks the item open on the feed view model before navigating.
 */
package com.lanmedor.feedCore.baseview

import android.content.Context
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.BGTextStyle
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.core.utility.LocalPlaybackStateProvider
import com.lanmedor.core.navigation.FullScreenMode
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.widgets.ProvideCardTopControlsVisibility
import com.lanmedor.feedCore.widgets.rememberFeedContentResolver

/**
 * One card of a feed list: the item's thumbnail and description with the card components of
 * [child] drawn over it by the feed's renderer. The card reports how much of it is on screen,
 * plays and pauses through the feed view model, and a tap opens the item full screen, in the
 * feed's route or the full-screen activity as the navigation config says (or focuses it in its
 * host feed when the list is an Explore grid).
 */
@Composable
internal fun FeedCell(
    sharedTransitionScope: SharedTransitionScope?,
    baseViewModel: BaseViewModel<*>?,
    listType: BGLazyListDirection,
    bgLazyState: BGLazyState,
    isDynamicHeight: Boolean,
    boxWithConstraintsScope: BoxWithConstraintsScope,
    feedViewModel: FeedViewModel,
    allMediaItem: FeedCellUIState,
    currentIndex: Int,
    isFullScreenMode: Boolean,
    feedVideoData: List<FeedCellVideoState>,
    child: BGComponentModel,
    playerHandler: BGPlayerHandler,
    themeModel: ThemeModel,
    designSystem: IDesignSystemProvider,
    analyticsTracker: BGAnalyticsTracker,
    fullScreenComponent: BGComponentModel,
    exploreFeedTitle: String,
    reactionKeys: ReactionKeysModel?,
    aspectRatio: Float,
    feedKey: String?,
    playbackManager: BaseViewPlaybackManager,
    ctx: Context,
) {
    val item = allMediaItem
    // Remembered per globalId. One playback state covers the whole feed, so each card compares
    // playerIds to find out whether it is the one playing.
    val playback = remember(feedViewModel.globalId) { feedViewModel.playerManager.cardPlayback(feedViewModel.globalId) }.collectAsState()
    // PLAY only when the feed's playing player is this card's. If player A is playing, card A
    // shows PLAY and card B shows PAUSE. Keyed on playerId, so a cell given a new item rebuilds
    // the derivation.
    val playbackState = remember(item.playerId) {
        derivedStateOf {
            if (playback.value.playerId == item.playerId && playback.value.isPlaying) PlaybackControlState.PLAY else PlaybackControlState.PAUSE
        }
    }
    // The resolver may be null, and the card components below are then not drawn.
    val resolver = rememberFeedContentResolver(item, reactionKeys)
    val exploreFocusHandler = LocalExploreFeedFocusHandler.current
    // When tryFocusFeedFromExplore returns true, nothing else happens. When it returns false, or
    // baseViewModel is null, openFullscreen records the index before either route is taken.
    val open = {
        if (baseViewModel?.tryFocusFeedFromExplore(exploreFocusHandler, item, exploreFeedTitle) != true) {
            feedViewModel.openFullscreen(item.index)
            // The navigation config picks the feed's own full-screen route or the activity.
            if (baseViewModel?.navConfig?.fullScreenMode == FullScreenMode.Activity && feedKey != null) {
                // The activity route needs a feed key. In Activity mode with a null feedKey, the
                // in-feed route is used instead.
                ctx.startActivity(BGFullScreenActivity.intent(ctx, feedKey, item.index, fullScreenComponent))
            } else {
                baseViewModel?.navigateToFullScreen(item)
            }
        }
    }
    // Installed as LocalActionInterceptor below, so the card's components send their actions here.
    // Null and unlisted actions are ignored, and Like and Share do nothing without baseViewModel.
    val onAction: (com.lanmedor.core.actions.UIAction?) -> Unit = { action ->
        when (action) {
            is VideoControlAction.Like -> baseViewModel?.let { vm -> likeClick(vm, ctx) { vm.performSpark(item.feedItem.id) } }
            is VideoControlAction.PlayPause -> feedViewModel.handleAction(BGPlayerAction.OnUserPlayPause(item.playerId))
            is VideoControlAction.MuteUnmute -> feedViewModel.handleAction(BGPlayerAction.OnUserMuteUnmute())
            is VideoControlAction.Expand -> open()
            is VideoControlAction.Share -> baseViewModel?.let { vm -> shareClick(vm, item, ctx) }
            else -> {}
        }
    }
    // Disposed and run again when the view model or the item index changes, so a cell reused for
    // another index starts over under the new one.
    DisposableEffect(feedViewModel, item.index) { CardWindowVisibilityEffect(feedViewModel, item) }

    // The locals are scoped to this card: each card gets its own interceptor and playback state,
    // while all share the feed's player handler.
    CompositionLocalProvider(
        LocalActionInterceptor provides onAction,
        LocalPlayerHandler provides playerHandler,
        LocalPlaybackStateProvider provides playbackState,
    ) {
        // Top controls count as visible only for the card whose index equals currentIndex.
        ProvideCardTopControlsVisibility(isCellFocused = currentIndex == item.index) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .onGloballyPositioned { coordinates ->
                        val bounds = coordinates.boundsInWindow()
                        // Reported per item index each time the card is positioned, as the share
                        // of its height inside the window, e.g. 150 of 300 px.
                        feedViewModel.reportCardWindowVisibility(
                            item.index,
                            BaseViewHelper.visiblePercent(bounds.height, coordinates.size.height.toFloat()),
                        )
                    }
                    .clickable { open() },
            ) {
                BGNetworkImage(
                    BGImageModel(imageUrl = item.feedItem.video?.thumbnail, contentDescription = item.feedItem.uuid),
                    Modifier.fillMaxSize(),
                )
                // The description is drawn only when present, capped at two lines.
                item.feedItem.video?.description?.let { description ->
                    BGText(
                        BGTextModel(description, textStyle = BGTextStyle(TextStyle(fontSize = 12.sp, color = Color.White)), maxLines = 2),
                        Modifier.align(Alignment.BottomStart).padding(8.dp),
                    )
                }
                // Card components need both a resolver and baseViewModel. The view model's
                // renderer draws each child of child in a top-right column.
                if (resolver != null && baseViewModel != null) {
                    Column(Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                        child.children.orEmpty().forEach { baseViewModel.bgFeedUIRenderer.Render(it, resolver) }
                    }
                }
            }
        }
    }
}
