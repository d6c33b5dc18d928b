/*
 * Renders one full-screen feed item in Compose and ties its video playback to a draggable linkout
 * sheet. A single sheet state is created here and shared with descendants through
 * LocalBGDraggbleSheetState. The root box's measured size is written into that state, and several
 * effects react to it: they report the variant and dock progress to the parent while focused,
 * pause the video while the linkout is full screen and resume it afterwards, swap in a no-autoplay
 * player config while the panel variant shows, and toggle feed scrolling when a drag settles. Taps
 * on the root collapse the description or toggle mute or play, and double taps spark the item. The
 * engagement bar's actions come from a separate helper that maps each action to a click handler or
 * to nothing.
 */
package com.lanmedor.feedCore.fullscreenview

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.components.bgComponent.BGComponentView
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheet
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetDefaults
import com.lanmedor.core.components.bgDraggableSheet.LocalBGDraggbleSheetState
import com.lanmedor.core.components.bgDraggableSheet.rememberBGDraggableSheetState
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.FeedPlayType
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.feed.LocalIsFocused
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.core.widgets.bgLinkout.BGLinkOutVariantManager
import com.lanmedor.core.widgets.bgLinkout.BGLinkOutView
import com.lanmedor.core.widgets.bgLinkout.LinkoutResponsiveConfig
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.core.widgets.bgLinkout.rememberLinkOutsWithMeta
import com.lanmedor.feedCore.baseview.FeedItemVideoOverlays
import com.lanmedor.feedCore.baseview.ProfileContainer
import com.lanmedor.feedCore.baseview.VideoDescription
import com.lanmedor.feedCore.baseview.likeClick
import com.lanmedor.feedCore.baseview.profileContainerClick
import com.lanmedor.feedCore.baseview.shareClick
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.widgets.BGEngagementBar
import com.lanmedor.feedCore.widgets.rememberFSPLinkoutOverlayState
import com.lanmedor.feedCore.widgets.rememberFSPLinkoutSpacerModifier

/** Overlay alpha used by the linkout view. */
private const val OVERLAY_ALPHA = 0.2f

/** How long the center play/pause/mute icon stays visible after a tap. */
private const val CENTER_CONTROL_FLASH_DURATION_MS = 400L

/** Duration of the content scale animation. */
private const val CONTENT_SCALE_ANIMATION_DURATION_MS = 300

/** Linkout spacer modifier provided to the content of BGFSFeedItemView. */
val LocalSpacerModifier = staticCompositionLocalOf<Modifier> { Modifier }

/** Top inset for the fullscreen header content. */
val LocalFSPTopChromeInset = staticCompositionLocalOf<Dp> { 0.dp }

/** Component model type for linkouts (BGComponent v2). */
private const val LINKOUT_COMPONENT_TYPE = "linkout"

/**
 * Recursively checks whether this component or any of its children is a linkout.
 */
internal fun BGComponentModel.hasLinkoutComponent(): Boolean =
    type == LINKOUT_COMPONENT_TYPE || children?.any { it.hasLinkoutComponent() } == true

/** Player config while the linkout is shown as a panel: no autoplay, looping, given tap behavior. */
private fun panelLinkoutAutoPlayConfig(tapBehaviour: Int): FullScreenAutoPlayConfig =
    FullScreenAutoPlayConfig(
        FeedAutoplayType.NEVER.value,
        0,
        FeedPlayType.LOOP.value,
        false,
        true,
        0,
        1,
        0,
        tapBehaviour
    )

/**
 * Full-screen feed item view: renders FSP content (profile, description, video overlays, engagement bar,
 * components, linkout). A tap collapses the description or toggles mute/play; a double tap sparks the item.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> BGFSFeedItemView(
    baseViewModel: BaseViewModel<T>,
    iFeedProvider: IFeedProvider?,
    feedCellUiState: FeedCellUIState,
    feedCellVideoState: FeedCellVideoState,
    feedViewModel: FeedViewModel,
    onSheetVariantChanged: (LinkoutVariant) -> Unit = {},
    onSheetDockProgressChanged: (Float) -> Unit = {},
    onUserScrollEnabledChange: (Boolean) -> Unit,
    fullScreenComponent: BGComponentModel?,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig = FullScreenAutoPlayConfig.default(),
    onVideoControlAction: (VideoControlAction) -> Unit = {},
    showCollapseIcon: Boolean = true,
) {
    val context = LocalContext.current
    val isFocused = LocalIsFocused.current
    // Recomputed only when the config's integer tapBehavior changes; the same value drives the
    // root tap handler and is passed to the overlays, so the center icon matches the action a tap
    // performs.
    val tapBehaviorType = remember(fullScreenAutoPlayConfig.tapBehavior) {
        TapBehaviorType.from(fullScreenAutoPlayConfig.tapBehavior)
    }
    // Not remembered, so a new lambda capturing the current view model, UI state and context is
    // built on every recomposition.
    val onEngagementAction = fspEngagementAction(baseViewModel, feedCellUiState, context)
    // Keyed on all three captured inputs, so the lambda keeps its identity across recompositions
    // until one of them changes; the feed item is read from the captured state only when the click
    // happens.
    val onProfileClick = remember(baseViewModel, feedCellUiState, context) {
        { profileContainerClick(baseViewModel, feedCellUiState.feedItem, context) }
    }
    val density = LocalDensity.current
    // Sheet state shared with the content through LocalBGDraggbleSheetState
    val sheetState = rememberBGDraggableSheetState()
    // Resolved on every recomposition from the width and aspect ratio that onSizeChanged below
    // writes into the sheet state; before the first layout it sees whatever initial values the
    // state holds.
    val responsiveConfig = BGLinkOutVariantManager.resolve(sheetState.parentWidth, sheetState.aspectRatio)
    val videoModel = contentVideo(feedCellUiState)
    // A null result means the video has no linkouts; that nullness decides both hasLinkout for the
    // spacer and whether BGLinkOutView is drawn at all.
    val linkOutEntries = rememberLinkOutsWithMeta(videoModel?.linkouts)
    val overlayState = rememberFSPLinkoutOverlayState()
    // May be null; it is provided to the content as LocalSpacerModifier with a plain Modifier as
    // the fallback.
    val spacerModifier = rememberFSPLinkoutSpacerModifier(
        overlayState = overlayState,
        sheetState = sheetState,
        hasLinkout = linkOutEntries != null,
    )

    // Full-screen mode without the max-height rule
    SideEffect {
        // SideEffect runs after every successful composition, so these two flags are set again on
        // each one.
        sheetState.enforceMaxHeightRule = false
        sheetState.isFullScreen = true
    }

    // Records that this view itself paused the video for a full-screen linkout, so only a pause it
    // caused is later undone.
    var playerStateBeforeFullScreenLinkOut by remember { mutableStateOf(false) }
    // Shared by the root tap handler and VideoDescription; while it is true, a tap only collapses
    // the description and sends no video action or icon flash.
    var isVideoDescriptionExpanded by remember { mutableStateOf(false) }

    // Once dragging ends, report whether the sheet is away from the bottom
    LaunchedEffect(sheetState.isDockedToBottom, sheetState.isDragging) {
        // Nothing is reported mid-drag; once the drag ends, a sheet docked to the bottom reports
        // false and any other position reports true.
        if (!sheetState.isDragging) {
            onUserScrollEnabledChange(!sheetState.isDockedToBottom)
        }
    }

    // Report the sheet variant to the parent while focused
    LaunchedEffect(isFocused, sheetState.currentVariant) {
        // Rerun on both focus and variant changes, so a newly focused item immediately reports its
        // current variant.
        if (isFocused) onSheetVariantChanged(sheetState.currentVariant)
    }

    // Report the sheet dock progress to the parent while focused
    LaunchedEffect(isFocused) {
        if (isFocused) {
            // collect suspends for as long as this effect lives; when isFocused changes, the
            // effect restarts and the old collector is cancelled, so an unfocused item stops
            // reporting progress.
            snapshotFlow { sheetState.dockProgress }.collect { progress ->
                onSheetDockProgressChanged(progress)
            }
        }
    }

    // Pause video when linkout opens full screen; resume when it closes
    LaunchedEffect(isFocused, sheetState.currentVariant) {
        // Losing focus neither pauses nor resumes, and the saved flag is kept until a later run
        // while focused.
        if (!isFocused) return@LaunchedEffect
        val isLinkoutFullScreen = sheetState.currentVariant == LinkoutVariant.FULL_SCREEN
        // Read once per run; playback state is not a key, so a play or pause alone does not rerun
        // this effect.
        val isPlaying = feedCellVideoState.playbackControlState.value == PlaybackControlState.PLAY
        if (isLinkoutFullScreen) {
            if (isPlaying) {
                playerStateBeforeFullScreenLinkOut = true
                // PlayPause is used here as a toggle, which is why it is sent only when the video
                // is actually playing.
                onVideoControlAction(VideoControlAction.PlayPause())
            }
        } else {
            // Example: the video is playing and the variant becomes FULL_SCREEN, so the flag is
            // set and PlayPause is sent; when the variant changes back, the flag is cleared and
            // PlayPause is sent only if the video is still not playing, so a resume the user made
            // in between is not reversed.
            if (playerStateBeforeFullScreenLinkOut) {
                playerStateBeforeFullScreenLinkOut = false
                if (!isPlaying) onVideoControlAction(VideoControlAction.PlayPause())
            }
        }
    }

    // When FSP is focused and the linkout is the panel variant, disable autoplay and keep the previous tap behavior;
    // restore the saved config once the panel is gone or the FSP loses focus.
    var configBeforePanel by remember { mutableStateOf<FullScreenAutoPlayConfig?>(null) }
    LaunchedEffect(isFocused, sheetState.currentVariant) {
        if (isFocused && sheetState.currentVariant == LinkoutVariant.PANEL) {
            // Captured only on the first panel run; later reruns while in the panel keep the
            // original config instead of the panel config written below.
            if (configBeforePanel == null) {
                configBeforePanel = feedViewModel.playerManager.getFullScreenPlayerConfig(baseViewModel.globalId)
            }
            // Falls back to the MUTE_UNMUTE value when no saved config was returned.
            val tapBehavior = configBeforePanel?.tapBehavior ?: TapBehaviorType.MUTE_UNMUTE.value
            feedViewModel.playerManager.setFullScreenPlayerConfig(
                baseViewModel.globalId,
                panelLinkoutAutoPlayConfig(tapBehavior)
            )
        } else {
            // Runs both when the variant leaves PANEL and when focus is lost; clearing the saved
            // value lets the next panel entry capture a fresh config.
            configBeforePanel?.let { saved ->
                feedViewModel.playerManager.setFullScreenPlayerConfig(baseViewModel.globalId, saved)
                configBeforePanel = null
            }
        }
    }

    // Move the sheet to the panel variant after a delay when the item was opened via overdrag
    LaunchedEffect(isFocused) {
        if (isFocused && feedViewModel.isOpenedViaOverdrag) {
            // The flag is cleared before the transition is requested, so a later refocus does not
            // schedule it again.
            feedViewModel.isOpenedViaOverdrag = false
            sheetState.transitionAfter(LinkoutVariant.PANEL, 1000L)
        }
    }

    // Open the sheet full screen when requested.
    LaunchedEffect(sheetState.shouldOpenFullScreen) {
        if (sheetState.shouldOpenFullScreen) {
            // Reset before opening so the request fires once; setting it back to true is what
            // restarts this effect.
            sheetState.shouldOpenFullScreen = false
            sheetState.fullScreen()
        }
    }

    // Reaction keys from the brand config
    val reactionKeys: ReactionKeysModel? = remember {
        // remember has no keys, so the brand reactions are read once for the lifetime of this
        // composition.
        baseViewModel.brandConfigRepository.getBrand()?.reactions?.keys
    }

    // Spark animation is hidden again after a second
    var showSparkAnimation by remember { mutableStateOf(false) }
    // Setting the flag to true starts a one-second timer that clears it; a second double tap
    // within that second leaves the key unchanged at true, so the timer is not restarted.
    LaunchedEffect(showSparkAnimation) {
        if (showSparkAnimation) {
            kotlinx.coroutines.delay(1000)
            showSparkAnimation = false
        }
    }
    // Center play/pause/mute icon is hidden by default and briefly appears after a tap.
    var centerControlFlashTick by remember { mutableIntStateOf(0) }
    LaunchedEffect(centerControlFlashTick) {
        // A counter rather than a boolean, so every tap changes the key and restarts the 400 ms
        // timer. Example: taps at 0 and 300 ms give ticks 1 and 2, and the icon hides at 700 ms.
        // Resetting to 0 also restarts the effect, which then returns here.
        if (centerControlFlashTick == 0) return@LaunchedEffect
        kotlinx.coroutines.delay(CENTER_CONTROL_FLASH_DURATION_MS)
        centerControlFlashTick = 0
    }

    // Everything inside, including the sheet content and any BGComponentView, reads this sheet
    // state and spacer modifier from these locals.
    CompositionLocalProvider(
        LocalBGDraggbleSheetState provides sheetState,
        LocalSpacerModifier provides (spacerModifier ?: Modifier),
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { size ->
                    with(density) {
                        sheetState.parentHeight = size.height.toDp()
                        sheetState.parentWidth = size.width.toDp()
                    }
                    // Set to the same fixed ratio on every size change, whatever the measured
                    // proportions are.
                    sheetState.aspectRatio = 0.5625f // 9:16 portrait
                }
                // Tap: collapse the description or toggle mute/play; double tap: spark
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onDoubleClick = {
                        likeClick(baseViewModel, context) {
                            // The spark request is sent only when the video is not already
                            // sparked, but the animation flag is set whenever this callback runs.
                            if (contentVideo(feedCellUiState)?.isSparked != true) {
                                baseViewModel.performSpark(feedCellUiState.feedItem.id)
                            }
                            showSparkAnimation = true
                        }
                    },
                    onClick = {
                        if (isVideoDescriptionExpanded) {
                            isVideoDescriptionExpanded = false
                        } else {
                            when (tapBehaviorType) {
                                TapBehaviorType.MUTE_UNMUTE -> onVideoControlAction(VideoControlAction.MuteUnmute())
                                TapBehaviorType.PLAY_PAUSE -> onVideoControlAction(VideoControlAction.PlayPause())
                            }
                            // Incremented after the action so that FeedItemVideoOverlays shows the
                            // center control for the flash duration.
                            centerControlFlashTick++
                        }
                    },
                )
        ) {
            // Reads the same composition locals again inside the BoxWithConstraints content scope.
            val context = LocalContext.current
            val isFocused = LocalIsFocused.current
            // Linkout sheet wraps the content so the linkout card stays in front.
            BGDraggableSheet(
                modifier = Modifier.fillMaxSize(),
                sheetTopInset = BGDraggableSheetDefaults.headerHeirarchyHeight,
                state = sheetState,
                scrollable = false,
                useTopDragHandle = true,
                showOverlayOnEntryOnly = true,
            ) {
                // Main content: profile, description, video overlays, engagement bar and components
                Column(modifier = Modifier.fillMaxSize().then(LocalSpacerModifier.current)) {
                    // weight(1f) gives this box all column height left after the optional
                    // fullScreenComponent, which is laid out beneath it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(top = LocalFSPTopChromeInset.current)
                    ) {
                        // The 80 dp end padding leaves room on the side where the engagement bar
                        // is aligned; the bottom padding grows from 16 to 40 dp when the collapse
                        // icon is hidden.
                        Column(
                            Modifier
                                .align(Alignment.BottomStart)
                                .padding(
                                    start = 16.dp,
                                    end = 80.dp,
                                    bottom = if (showCollapseIcon) 16.dp else 40.dp)
                        ) {
                            // onToggle flips the same flag that a root tap clears, so the
                            // description's own toggle and a background tap both collapse it.
                            VideoDescription(
                                feedCellUiState = feedCellUiState,
                                iFeedProvider = iFeedProvider,
                                context = context,
                                textSizeDown = false,
                                isFullScreen = true,
                                isExpanded = isVideoDescriptionExpanded,
                                onToggle = { isVideoDescriptionExpanded = !isVideoDescriptionExpanded },
                            )
                        }
                        ProfileContainer(
                            modifier = Modifier.align(Alignment.TopStart).padding(
                                start = 16.dp,
                                top = 24.dp,
                            ),
                            feedCellUIState = feedCellUiState,
                            context = context,
                            onProfileClick = onProfileClick,
                        )
                        // The center control is visible only while the flash tick is non-zero,
                        // which is the 400 ms after the last tap.
                        FeedItemVideoOverlays(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            feedCellUIState = feedCellUiState,
                            feedCellVideoState = feedCellVideoState,
                            onControlAction = onVideoControlAction,
                            isFocused = isFocused,
                            tapBehaviorType = tapBehaviorType,
                            showCenterControl = centerControlFlashTick != 0,
                        )
                        // Receives the spark flag that the double-tap handler sets, so the bar
                        // shows the spark animation for the one second the flag stays true.
                        BGEngagementBar(
                            modifier = Modifier
                                .align(Alignment.CenterEnd),
                            feedCellUIState = feedCellUiState,
                            context = context,
                            componentGap = 8.dp,
                            reactionKeys = reactionKeys,
                            showText = true,
                            fixedIconSize = 48.dp,
                            showShareCount = true,
                            showRepostCount = false,
                            showCommentCount = true,
                            showSparkAnimation = showSparkAnimation,
                            onAction = onEngagementAction,
                        )
                    }

                    // The type check is a non-null check here; a null component draws nothing
                    // below the overlay box.
                    when (fullScreenComponent) {
                        is BGComponentModel -> BGComponentView(
                            bgComponentModel = fullScreenComponent,
                            context = context,
                            spacing = 0.dp,
                            handleClick = true
                        )
                        else -> {}
                    }
                }
            }
            // Drawn after the sheet in the same box, so it sits in front of it; its measured
            // height is written to overlayState.linkOutHeightPx, the state also passed to the
            // spacer modifier and read for maxPanelHeight.
            if (linkOutEntries != null) {
                // Linkout layer — fills width, floats at bottom, follows drag.
                BGLinkOutView(
                    characterizedSize = responsiveConfig,
                    alpha = OVERLAY_ALPHA,
                    onAlphaChange = { },
                    contentHorizontalPadding = 16.dp,
                    onLinkOutClick = { _: com.lanmedor.core.widgets.bgLinkout.LinkOut, _: LinkoutResponsiveConfig, _: Boolean ->
                        // FSP is already fullscreen — no need to promote sheet to full screen.
                    },
                    onPlayerHeightChanged = { },
                    backdrop = null,
                    linkOutEntries = linkOutEntries,
                    maxPanelHeight = overlayState.maxPreviewPanelHeight,
                    useThemedSupportingHtmlText = true,
                    onOverlayAlphaChanged = { },
                    modifier = Modifier.align(Alignment.BottomCenter).onSizeChanged { overlayState.linkOutHeightPx = it.height },
                )
            }
        }
    }
}

/**
 * Maps engagement bar actions to handlers: spark and share call their click helpers, and COMMENT,
 * REPOST and MORE do nothing.
 */
private fun <T> fspEngagementAction(
    baseViewModel: BaseViewModel<T>,
    feedCellUiState: FeedCellUIState,
    context: Context,
): (EngagementAction) -> Unit {
    // Returns a new lambda on each call, and the call site does not remember it.
    return { action ->
        when (action) {
            // Unlike the double-tap path, this spark request is sent without checking whether the
            // video is already sparked.
            EngagementAction.SPARK -> likeClick(baseViewModel, context) {
                baseViewModel.performSpark(feedCellUiState.feedItem.id)
            }
            EngagementAction.COMMENT -> Unit
            EngagementAction.REPOST -> Unit
            // Sharing uses the whole UI state, not just the feed item id.
            EngagementAction.SHARE -> shareClick(baseViewModel, feedCellUiState, context)
            EngagementAction.MORE -> Unit
        }
    }
}
