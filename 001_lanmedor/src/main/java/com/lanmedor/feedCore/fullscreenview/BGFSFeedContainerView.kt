/*
 * Shows a feed as a full-screen vertical pager over a black scrim that fades as the pages are
 * dragged down to dismiss. Feed and video state come from flows on baseViewModel, and scroll
 * requests come from feedViewModel's control state. The pages report their LinkOut sheet variant
 * and bounds back up. That shared state decides whether a drag may dismiss and whether a touch
 * should go to the LinkOut instead. Effects turn page settles, auto-scroll requests and lifecycle
 * events into player actions sent through feedViewModel.handleFullscreenAction. A player handler
 * and the view models' services are provided as composition locals to every page.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.lanmedor.core.analytics.LocalAnalyticsTracker
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.environment.LocalViewTypeConfig
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.feed.LocalIsFocused
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.BGLifecycleListener
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.core.widgets.bgLinkout.LocalLinkOutBoundsReporter
import com.lanmedor.core.widgets.bgLinkout.LocalLinkOutDataRepository
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.widgets.ProvideFSPVisibilityScopeIfAbsent
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import kotlin.math.roundToInt

/**
 * Holds the state the pager, the drag gesture and the LinkOut sheets share, then composes the
 * content under composition locals built from the two view models. Drag offset, scroll lock, sheet
 * variant and LinkOut bounds live here so both the gesture and the pages can read or write them.
 */
@Composable
fun <T> BGFSFeedContainerView(
    clickPosition           : Int,
    baseViewModel           : BaseViewModel<T>,
    feedViewModel           : FeedViewModel,
    fullScreenComponent     : BGComponentModel? = null,
    actions                 : BGFSFeedContainerActions = BGFSFeedContainerActions(),
    showCollapseIcon        : Boolean = false,
    /** true = drag-to-dismiss active (default). */
    isDragToCloseEnabled    : Boolean = true,
    /** true = auto-play/sync effects active (default). false = render-only, no playback side effects. */
    isPlaybackEnabled       : Boolean = true,
    /** true = manage this view's lifecycle via [FSFeedContainerLifecycleListener] (default). */
    useContainerLifecycleListener: Boolean = true,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig? = FullScreenAutoPlayConfig.default(),
) {
    val viewTypeConfig = baseViewModel.viewTypeConfig
    // Wrapping the flow in remember keeps the first flow object, so collectAsState stays on one
    // collection across recompositions.
    val feedData        by remember { baseViewModel.feedData }.collectAsState()
    val feedVideoData   by remember { baseViewModel.feedVideoData }.collectAsState()
    // Its autoScrollIndex and isAnimatedScroll are handed to FSFeedContainerEffects on every
    // recomposition, so a new request reruns the scroll effect.
    val feedControlState by feedViewModel.getFeedControlState().collectAsState()
    // pageCount is a lambda that reads feedData when called, so the pager's count follows the list
    // as it grows; initialPage applies only when the state is first created.
    val pagerState      = rememberPagerState(initialPage = clickPosition, pageCount = { feedData.size })
    // Pages turn this off and on through onUserScrollEnabledChange, for example while a sheet is
    // open.
    var userScrollEnabled by remember { mutableStateOf(true) }
    // Stays null until a page reports a variant, and null counts as allowing dismiss below.
    var activeSheetVariant by remember { mutableStateOf<LinkoutVariant?>(null) }
    val scope       = rememberCoroutineScope()
    val offsetY     = remember { Animatable(0f) }
    // Only PANEL and FULL_SCREEN block dismiss; null, DEFAULT_ACTIVE and EXPANDED leave the drag
    // able to close.
    val linkOutAllowsDismiss     =
        activeSheetVariant != LinkoutVariant.PANEL && activeSheetVariant != LinkoutVariant.FULL_SCREEN
    // The gesture is installed with pointerInput(Unit) and is not restarted on recomposition, so
    // it reads this State object to see the latest value instead of a captured Boolean.
    val dismissEnabledState = rememberUpdatedState(linkOutAllowsDismiss)
    // Written by pages through LocalLinkOutBoundsReporter in window space; dismissCoords comes
    // from the outer box's onGloballyPositioned, so a local touch point can be mapped to window
    // space before the comparison.
    var linkOutWindowBounds by remember { mutableStateOf<Rect?>(null) }
    var dismissCoords       by remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Returns true when `localDown` lands inside the window bounds of an interactive LinkOut.
    val isDownOnLinkOut: (Offset) -> Boolean = { localDown ->
        val bounds = linkOutWindowBounds
        val coords = dismissCoords
        val interactive = activeSheetVariant == LinkoutVariant.DEFAULT_ACTIVE ||
                activeSheetVariant == LinkoutVariant.EXPANDED ||
                activeSheetVariant == LinkoutVariant.PANEL ||
                activeSheetVariant == LinkoutVariant.FULL_SCREEN
        bounds != null && coords != null && interactive &&
                bounds.contains(coords.localToWindow(localDown))
    }

    // initialPage is used only on first composition; if feedData was still short then, this reruns
    // as pageCount grows and jumps to clickPosition once it is in range, skipping the jump when
    // already settled there. After that one jump, later pages (paging) leave the pager where the
    // user is.
    var isAtClickPosition by remember(clickPosition) { mutableStateOf(false) }
    LaunchedEffect(clickPosition, pagerState.pageCount) {
        // Example: clickPosition 12 with only 10 items returns here; once paging brings pageCount
        // to 20 the effect reruns, scrolls to 12 and sets the flag, so growth to 30 does nothing.
        // Because the flag is remembered with clickPosition as key, a new clickPosition resets it.
        if (isAtClickPosition || clickPosition !in 0 until pagerState.pageCount) return@LaunchedEffect
        if (clickPosition != pagerState.settledPage) {
            // Jumps without animation, so the user does not see the pager scroll from page 0.
            pagerState.scrollToPage(clickPosition)
        }
        isAtClickPosition = true
    }

    // Keyed only on clickPosition, so this effect sends the share index for the opening page and
    // does not follow later swipes.
    LaunchedEffect(clickPosition) {
        feedViewModel.updateFullscreenShareIndex(clickPosition)
    }

    // When false, this composable sends none of the ON_CREATE registration or pause/resume
    // actions.
    if (useContainerLifecycleListener) {
        FSFeedContainerLifecycleListener(baseViewModel = baseViewModel, feedViewModel = feedViewModel)
    }
    FSFeedContainerEffects(
        pagerState             = pagerState,
        baseViewModel          = baseViewModel,
        feedViewModel          = feedViewModel,
        autoScrollIndex        = feedControlState.autoScrollIndex,
        isAnimatedScroll       = feedControlState.isAnimatedScroll,
        onSettledPageChanged   = actions.onSettledPageChanged,
        isPlaybackEnabled      = isPlaybackEnabled,
    )

    // Rebuilt only when globalId changes; every action the handler emits is routed to
    // feedViewModel.handleFullscreenAction.
    val playerHandler = remember(baseViewModel.globalId) {
        BGPlayerHandler(baseViewModel.globalId, baseViewModel.playerManager) {
            feedViewModel.handleFullscreenAction(it)
        }
    }

    // Scrim dims proportionally as user drags — 1.0 (full dim) at rest, 0.5 (light) at close distance
    val scrimAlpha = (1f - offsetY.value / FSViewConstants.SCRIM_FADE_DISTANCE).coerceIn(FSViewConstants.MIN_ALPHA, FSViewConstants.MAX_ALPHA)

    // Each page below reads these locals; the bounds reporter lambda writes linkOutWindowBounds,
    // which isDownOnLinkOut reads on the next touch.
    CompositionLocalProvider(
        LocalPlayerHandler           provides playerHandler,
        LocalThemeModel              provides baseViewModel.themeRepository.theme,
        LocalDesignSystem            provides baseViewModel.designSystemProvider,
        LocalAnalyticsTracker        provides baseViewModel.analyticsTracker,
        LocalViewTypeConfig          provides viewTypeConfig,
        LocalLinkOutDataRepository   provides feedViewModel.linkOutDataRepository,
        LocalLinkOutBoundsReporter   provides { bounds -> linkOutWindowBounds = bounds },
    ) {
        ProvideFSPVisibilityScopeIfAbsent {
            BGFSFeedContainerContent(
                scrimAlpha          = scrimAlpha,
                isDragToCloseEnabled = isDragToCloseEnabled,
                offsetY             = offsetY,
                pagerState          = pagerState,
                scope               = scope,
                actions             = actions,
                isDownOnLinkOut     = isDownOnLinkOut,
                dismissEnabledState = dismissEnabledState,
                onDismissCoordsChanged = { dismissCoords = it },
                baseViewModel       = baseViewModel,
                feedViewModel       = feedViewModel,
                fullScreenComponent       = fullScreenComponent,
                fullScreenAutoPlayConfig  = fullScreenAutoPlayConfig,
                showCollapseIcon          = showCollapseIcon,
                feedData            = feedData,
                feedVideoData       = feedVideoData,
                userScrollEnabled   = userScrollEnabled,
                onUserScrollEnabledChange = { userScrollEnabled = it },
                onSheetVariantChanged     = { activeSheetVariant = it },
            )
        }
    }
}

/**
 * Scrim, drag-to-dismiss box and the vertical pager. The box follows offsetY while the pager and
 * the gesture own the page and the drag.
 */
@Composable
private fun <T> BGFSFeedContainerContent(
    scrimAlpha: Float,
    isDragToCloseEnabled: Boolean,
    offsetY: Animatable<Float, AnimationVector1D>,
    pagerState: PagerState,
    scope: kotlinx.coroutines.CoroutineScope,
    actions: BGFSFeedContainerActions,
    isDownOnLinkOut: (Offset) -> Boolean,
    dismissEnabledState: State<Boolean>,
    onDismissCoordsChanged: (LayoutCoordinates) -> Unit,
    baseViewModel: BaseViewModel<T>,
    feedViewModel: FeedViewModel,
    fullScreenComponent: BGComponentModel?,
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig?,
    showCollapseIcon: Boolean,
    feedData: List<FeedCellUIState>,
    feedVideoData: List<FeedCellVideoState>,
    userScrollEnabled: Boolean,
    onUserScrollEnabledChange: (Boolean) -> Unit,
    onSheetVariantChanged: (LinkoutVariant) -> Unit,
) {
    // The gesture is on the outer box, so a drag that starts anywhere on the page can dismiss;
    // it reads isDragToCloseEnabled and the dismiss state live.
    val dragModifier = Modifier.fsDragToDismiss(
        offsetY = offsetY,
        pagerState = pagerState,
        scope = scope,
        onBack = actions.onBack,
        isDownOnLinkOut = isDownOnLinkOut,
        isEnabled = { isDragToCloseEnabled && dismissEnabledState.value },
    )
    // The outer box does not move: it draws the scrim at the current alpha, reports its
    // coordinates for isDownOnLinkOut and carries the drag gesture. Only the inner box is offset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = scrimAlpha))
            .onGloballyPositioned(onDismissCoordsChanged)
            .then(dragModifier)
    ) {
        // The offset lambda reads offsetY.value during placement, so drag frames move the pager
        // without recomposing it; a value of 37.6f is placed at 38 px.
        Box(modifier = Modifier.fillMaxSize().offset { IntOffset(0, offsetY.value.roundToInt()) }) {
            BGFSVerticalPager(
                params = BGFSVerticalPagerParams(pagerState, baseViewModel, feedData, feedVideoData, feedViewModel),
                isUserScrollEnabled = userScrollEnabled,
                onSheetVariantChanged = { variant ->
                    onSheetVariantChanged(variant)
                    actions.onSheetVariantChanged(variant)
                },
                onSheetDockProgressChanged = actions.onSheetDockProgressChanged,
                onUserScrollEnabledChange = onUserScrollEnabledChange,
                fullScreenComponent = fullScreenComponent,
                fullScreenAutoPlayConfig = fullScreenAutoPlayConfig,
                onBack = actions.onBack,
                showCollapseIcon = showCollapseIcon,
            )
        }
    }
}

/**
 * Composes the visible page and its neighbours, giving each one focus and its feed item as
 * composition locals before drawing its content.
 */
@Composable
private fun <T> BGFSVerticalPager(
    params                      : BGFSVerticalPagerParams<T>,
    isUserScrollEnabled         : Boolean,
    onSheetVariantChanged       : (LinkoutVariant) -> Unit,
    onSheetDockProgressChanged  : (Float) -> Unit,
    onUserScrollEnabledChange   : (Boolean) -> Unit,
    fullScreenComponent         : BGComponentModel?,
    fullScreenAutoPlayConfig    : FullScreenAutoPlayConfig?,
    onBack                      : () -> Unit,
    showCollapseIcon            : Boolean
) {
    // The page count comes from the pager state, which follows feedData.size.
    VerticalPager(
        state             = params.pagerState,
        // Keep one page composed on each side of the visible one.
        beyondViewportPageCount = FSViewConstants.BEYOND_VIEWPORT_COUNT,
        pageSpacing       = 0.dp,
        userScrollEnabled = isUserScrollEnabled,
        reverseLayout     = false
    ) { index ->
        val feedCellUiState = params.feedData.getOrNull(index) ?: return@VerticalPager
        val feedCellVideoState = params.feedVideoData.getOrNull(index) ?: return@VerticalPager
        // Uses currentPage rather than settledPage, so focus moves to the next page partway
        // through a swipe, as soon as the pager's current page changes.
        val isFocus = params.pagerState.currentPage == index
        // Like a card cell, the page gives its item to everything composed inside it.
        CompositionLocalProvider(LocalIsFocused provides isFocus, LocalFeedItem provides feedCellUiState) {
            BGFSVerticalPagerContent(
                feedCellUiState             = feedCellUiState,
                params                      = params,
                page                        = index,
                isFocus                     = isFocus,
                onBack                      = onBack,
                onSheetVariantChanged       = onSheetVariantChanged,
                onSheetDockProgressChanged  = onSheetDockProgressChanged,
                onUserScrollEnabledChange   = onUserScrollEnabledChange,
                fullScreenComponent         = fullScreenComponent,
                fullScreenAutoPlayConfig    = fullScreenAutoPlayConfig,
                showCollapseIcon            = showCollapseIcon
            )
        }
    }
}

/**
 * pointerInput(Unit) keeps one gesture coroutine for the life of the node. Values that change
 * later must therefore be read through lambdas or state objects, such as isEnabled and
 * isDownOnLinkOut, rather than plain captured values.
 */
private fun Modifier.fsDragToDismiss(
    offsetY: Animatable<Float, AnimationVector1D>,
    pagerState: PagerState,
    scope: kotlinx.coroutines.CoroutineScope,
    onBack: () -> Unit,
    isDownOnLinkOut: (Offset) -> Boolean,
    isEnabled: () -> Boolean
): Modifier = this.pointerInput(Unit) {
    // The whole drag handling runs inside this one pointer-event scope, with the enable check, the
    // LinkOut hit test, the pager, the offset animatable, the close callback and the coroutine
    // scope passed in.
    awaitPointerEventScope {
        awaitDragToDismiss(
            isEnabled,
            isDownOnLinkOut,
            pagerState,
            offsetY,
            onBack,
            scope
        )
    }
}

/** The full-screen player takes over from the cards at [index] while the pager is shown. */
@Composable
internal fun FSFeedOpenedPlayback(feedViewModel: FeedViewModel, index: Int) {
    // Because onDispose runs before the new effect, a change of index sends Deactivate for the old
    // page and then Activate for the new one; leaving composition sends Deactivate only.
    DisposableEffect(feedViewModel, index) {
        feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenActivate(index, true))
        onDispose { feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenDeactivate()) }
    }
}

/**
 * Maps host lifecycle events to player setup and full-screen pause/resume; events not listed are
 * ignored.
 */
@Composable
fun FSFeedContainerLifecycleListener(baseViewModel: BaseViewModel<*>, feedViewModel: FeedViewModel) {
    BGLifecycleListener { event ->
        when (event) {
            // The player configuration is registered with feedViewModel once, when the host is
            // created.
            Lifecycle.Event.ON_CREATE -> baseViewModel.registerPlayerConfig(feedViewModel = feedViewModel)
             // Pause and resume are forwarded as full-screen player actions, so playback stops
             // while the host is in the background and starts again on return.
             Lifecycle.Event.ON_PAUSE  -> feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenPause())
             Lifecycle.Event.ON_RESUME -> feedViewModel.handleFullscreenAction(BGPlayerAction.OnFullScreenPlay())
            else -> {}
        }
    }
}

/**
 * Reacts to pager movement and external scroll requests.
 *
 * @param isPlaybackEnabled  When false, both [LaunchedEffect]s are no-ops.
 *   Defaults to true.
 */
@Composable
fun FSFeedContainerEffects(
    pagerState: PagerState,
    baseViewModel: BaseViewModel<*>,
    feedViewModel: FeedViewModel,
    autoScrollIndex: Int,
    isAnimatedScroll: Boolean = true,
    onSettledPageChanged: ((Int) -> Unit)? = {},
    isPlaybackEnabled: Boolean = true
) {
    // snapshotFlow emits the current settledPage right away, so the collector also runs for the
    // opening page, then once per new settled page. The effect is keyed on pagerState and
    // isPlaybackEnabled, so turning playback on starts collecting again.
    LaunchedEffect(pagerState, isPlaybackEnabled) {
        if (!isPlaybackEnabled) return@LaunchedEffect
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect(
            FSFeedContainerEffectsCollector(
                onSettledPageChanged ?: {},
                feedViewModel,
                pagerState,
                baseViewModel
            )
        )
    }
    // isAnimatedScroll is not a key, so changing it alone does not rerun this effect. A growing
    // pageCount does rerun it: with autoScrollIndex 5 and pageCount 3 it returns early, and when
    // pageCount reaches 8 it scrolls to 5.
    LaunchedEffect(autoScrollIndex, pagerState.pageCount, isPlaybackEnabled) {
        if (!isPlaybackEnabled) return@LaunchedEffect
        if (autoScrollIndex !in 0 until pagerState.pageCount) return@LaunchedEffect
        // When the pager has already settled on the requested page, the scroll is skipped but
        // completion is still reported below.
        if (autoScrollIndex != pagerState.settledPage) {
            if (isAnimatedScroll) {
                pagerState.animateScrollToPage(autoScrollIndex)
            } else {
                pagerState.scrollToPage(autoScrollIndex)
            }
        }
        // Sent only after the scroll suspends to its end. If a key changes mid-scroll, the
        // coroutine is cancelled and this line is not reached. A rerun caused by pageCount alone
        // sends the same index again.
        feedViewModel.handleFullscreenAction(BGPlayerAction.OnScrollComplete(autoScrollIndex))
    }
}
