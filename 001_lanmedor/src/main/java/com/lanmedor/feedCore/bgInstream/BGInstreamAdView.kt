/*
 * Builds an in-stream ad slot. BGInstreamAdView wires two view models keyed from globalId, one for
 * the ad load and one for the player feed. It registers them with the player manager and the
 * shared store, and forwards lifecycle pause and resume as player actions. Once the cell and video
 * lists are non-empty and of equal length, BGInstreamAdPager follows the settled page for
 * appearance events and player focus, follows full-screen focus, and advances a page when a reel
 * finishes. ActiveVideoCompletion times the playing reel against its ad duration and calls the
 * hook that the active reel installs through a composition local.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.model.getContentVideoUrl
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.model.BGInstreamAdEvent
import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The ad pager's completion hook: the active LOOP reel sets it (see [BGInstreamReelCell]) and the
 * slot calls it when the active reel's video ends.
 */
internal val LocalBGInstreamAdPlaybackComplete =
    staticCompositionLocalOf<MutableState<(() -> Unit)?>> { mutableStateOf(null) }

/**
 * An in-stream ad slot: loads the ad reels of [tagId] through the ad SDK and shows them in an
 * ad-only pager (audio, video-content or sponsored cells). Reel changes and appearances go to the
 * ad analytics and to [onEvent]; a finished reel moves the pager on.
 *
 * [globalId] keys the slot's view models, player feed and [FeedViewModelStore] entry.
 */
@Composable
fun BGInstreamAdView(
    tagId: String,
    modifier: Modifier = Modifier,
    globalId: String = "bgInstream_$tagId",
    format: BGInstreamAdFormat = BGInstreamAdFormat.SIZE_300X250,
    onEvent: (BGInstreamAdEvent) -> Unit = {},
) {
    val context = LocalContext.current
    // The factory is rebuilt only when the context changes, and both view models below come from
    // it.
    val factory = remember(context) { provideFeedComponent(context).viewModelFactory() }
    // The two keys differ, for example bgInstream_abc and bgInstream_abc_feed, so the ad and feed
    // view models are separate instances in the same store owner.
    val viewModel: BGInstreamAdViewModel = viewModel(key = globalId, factory = factory)
    val feedViewModel: FeedViewModel = viewModel(key = "${globalId}_feed", factory = factory)
    // Focus wiring is remembered per feed view model, so the feed interface registered with the
    // player manager stays the same instance the pager's focus collector uses.
    val focusWiring = remember(feedViewModel) {
        BGInstreamPagerFocusWiring(BGInstreamPagerFeedInterface()) { feedViewModel.handleAction(it) }
    }

    // The player feed is registered before the pager exists, so its first focus finds the reels.
    DisposableEffect(globalId) {
        // This block runs once per globalId. The player configs for the key are set before the
        // feed is registered with the player manager, and the ad view model is told the feed key
        // it shares.
        feedViewModel.register(globalId)
        viewModel.feedViewModelKey = globalId
        FeedViewModelStore.put(globalId, feedViewModel, viewModel)
        feedViewModel.playerManager.setPlayerConfigs(globalId, viewModel.iabAutoplayConfig)
        feedViewModel.playerManager.register(globalId, viewModel.feedVideoData, focusWiring.feedInterface)
        viewModel.registerPlayerConfig(feedViewModel)
        BGInstreamAdViewEmptyDisposable()
    }
    DisposableEffect(viewModel) { BGInstreamViewModelDisposable(viewModel, context) }
    // configure reruns whenever the id, tag or format changes, and the effect's previous coroutine
    // is cancelled first.
    LaunchedEffect(globalId, tagId, format) { viewModel.configure(globalId, tagId, format) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is rebuilt when the lifecycle owner or feed view model changes, so pause and
    // resume reach the current feed.
    DisposableEffect(lifecycleOwner, feedViewModel) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Only pause and resume become player actions; every other lifecycle event is
                // ignored.
                Lifecycle.Event.ON_PAUSE -> feedViewModel.handleAction(BGPlayerAction.OnBaseViewPause())
                Lifecycle.Event.ON_RESUME -> feedViewModel.handleAction(BGPlayerAction.OnBaseViewPlay())
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        BGInstreamAdViewDisposable(lifecycleOwner, observer)
    }

    // The analytics instance is looked up once for the slot. When the ads factory provides
    // nothing, events still reach onEvent.
    val adAnalytics = remember { InstreamAdsFactory.provide()?.analytics() }
    // Holding the wrapper in updated state lets the long-running collectors below call the newest
    // onEvent without restarting.
    val currentOnEvent = rememberUpdatedState<(BGInstreamAdEvent) -> Unit> { event ->
        adAnalytics?.trackReelEvent(event)
        onEvent(event)
    }
    val playerHandler = remember(globalId, feedViewModel) {
        BGPlayerHandler(globalId, feedViewModel.playerManager) { feedViewModel.handleAction(it) }
    }
    // The completion hook starts empty. The active reel fills it, and ActiveVideoCompletion calls
    // it.
    val playbackComplete = remember { mutableStateOf<(() -> Unit)?>(null) }
    val feedData by viewModel.feedData.collectAsState()
    val feedVideoData by viewModel.feedVideoData.collectAsState()

    // Nothing is shown while loading or when no reel could be rendered.
    if (feedData.isEmpty() || feedVideoData.size != feedData.size) {
        // A size mismatch also yields an empty box, for example 3 cells but 2 video entries,
        // because the pager indexes both lists by the same page.
        Box(modifier)
        return
    }
    val slot = BGInstreamSlotContext(format, feedData, feedVideoData, globalId, tagId, focusWiring, feedViewModel)
    // These locals let reel cells reach the slot's player handler, design system and completion
    // hook without threading them through parameters.
    CompositionLocalProvider(
        LocalPlayerHandler provides playerHandler,
        LocalDesignSystem provides viewModel.designSystemProvider,
        LocalBGInstreamAdPlaybackComplete provides playbackComplete,
    ) {
        BGInstreamAdPager(slot, currentOnEvent, modifier)
    }
}

@Composable
private fun BGInstreamAdPager(
    slot: BGInstreamSlotContext,
    onEvent: State<(BGInstreamAdEvent) -> Unit>,
    modifier: Modifier,
) {
    val feedData = slot.feedData
    val context = LocalContext.current
    // The page count lambda reads feedData.size from this composition's list.
    val pagerState = rememberPagerState { feedData.size }
    val scope = rememberCoroutineScope()
    // Collapse state is shared by every page, so collapsing one reel shrinks the whole pager to
    // the collapsed height.
    var isCollapsed by remember { mutableStateOf(false) }
    // Holds the last settled page across recompositions, seeded with the initial one, for the
    // appearance collector to compare against.
    val previousPage = remember { Ref.IntRef().apply { element = pagerState.settledPage } }

    // Runs once when the pager enters composition and reports the page settled at that moment, for
    // example page 0 of 4 gives Appeared(1, 4, label).
    LaunchedEffect(Unit) {
        emitReelEvent(onEvent.value, feedData, pagerState.settledPage) { page, total, label ->
            BGInstreamAdEvent.Appeared(page, total, label)
        }
    }
    // The collector restarts when the list changes, while previousPage keeps its value across the
    // restart.
    LaunchedEffect(feedData) {
        snapshotFlow { pagerState.settledPage }
            .collect(BGInstreamReelAppearanceCollector(previousPage, feedData, onEvent))
    }
    // A second collector of the same settled page drives player focus, separately from the
    // analytics collector.
    LaunchedEffect(slot.focusWiring) {
        snapshotFlow { pagerState.settledPage }
            .collect(BGInstreamPagerFocusCollector(slot.focusWiring.feedInterface, slot.focusWiring.onPlayerAction))
    }
    // While the full-screen pager is open, the slot follows its focus.
    LaunchedEffect(slot.feedViewModel) {
        // Any index of 0 or more marks full screen as open, and a negative index marks it closed.
        slot.feedViewModel.fullscreenOpenIndex.collect { slot.feedViewModel.isFullscreenOpen = it >= 0 }
    }
    LaunchedEffect(slot.feedViewModel) {
        // Focus index changes in the feed controls, such as those made in the full-screen pager,
        // reach a collector that can move this pager.
        slot.feedViewModel.getFeedControlState().map { it.currentFocusIndex }
            .collect(BGInstreamFullscreenFollowCollector(slot.feedViewModel, pagerState))
    }
    ActiveVideoCompletion(slot)

    // Pages are keyed by playerId. Collapsed, the pager is 72 dp tall. Otherwise the height
    // follows the format ratio, for example 300 by 250 gives an aspect ratio of 1.2.
    HorizontalPager(
        state = pagerState,
        key = { feedData[it].playerId },
        modifier = if (isCollapsed) modifier.fillMaxWidth().height(COLLAPSED_HEIGHT.dp)
            else modifier.fillMaxWidth().aspectRatio(slot.format.width.toFloat() / slot.format.height),
    ) { page ->
        val cell = feedData[page]
        // The reel context is rebuilt only when this page's cell or video entry changes.
        val reel = remember(cell, slot.feedVideoData[page]) {
            BGInstreamReelContext(
                cell, slot.feedVideoData[page], slot.format, slot.globalId, cell.playerId,
                cell.feedItem.adSourceOrNull(), slot.tagId,
            )
        }
        // advance scrolls only if this page is still the settled one and is not the last. For
        // example, page 1 of 3 moves to page 2, while page 2 of 3 stays put.
        val advance: () -> Unit = {
            scope.launch {
                if (pagerState.settledPage == page && page + 1 < pagerState.pageCount) {
                    pagerState.animateScrollToPage(page + 1)
                }
            }
        }
        // Callbacks are remembered per page index, so the same instance is reused across
        // recompositions of that page.
        val callbacks = remember(page) {
            BGInstreamReelCallbacks(
                onAdComplete = advance,
                onStarted = {},
                onNoFill = advance,
                onToggleCollapse = { isCollapsed = !isCollapsed },
                onFullScreen = {
                    slot.feedViewModel.openFullscreen(page)
                    // The slot has no route of its own: its stored view models open in the
                    // full-screen activity, whose exit returns here.
                    context.startActivity(BGFullScreenActivity.intent(context, slot.globalId, page))
                },
            )
        }
        // isActive is true only for the settled page, so at most one reel is active at a time.
        BGInstreamReelCell(reel, callbacks, page == pagerState.settledPage, isCollapsed, Modifier.fillMaxSize())
    }
}

/**
 * The core player keeps no media length, so the slot times the playing reel's video against its ad
 * duration and calls the completion hook when it has played through.
 */
@Composable
private fun ActiveVideoCompletion(slot: BGInstreamSlotContext) {
    val playerHandler = LocalPlayerHandler.current
    val onComplete = LocalBGInstreamAdPlaybackComplete.current
    // Card playback is remembered per globalId and observed as state. Each change restarts the
    // effect below and cancels any wait in progress.
    val playback by remember(slot.globalId) { playerHandler.playerManager.cardPlayback(slot.globalId) }.collectAsState()
    LaunchedEffect(playback) {
        // Paused reels, reels not in this slot, reels without a positive duration and reels
        // without a content URL are not timed.
        if (!playback.isPlaying) return@LaunchedEffect
        val item = slot.feedData.firstOrNull { it.playerId == playback.playerId }?.feedItem ?: return@LaunchedEffect
        val lengthMs = adDurationMs(item) ?: return@LaunchedEffect
        val url = item.getContentVideoUrl() ?: return@LaunchedEffect
        // The loop waits out the remaining time and then rechecks, so a stall or seek lengthens
        // the wait. For example, a 30 s ad at 12000 ms sleeps 18000 ms, and if the position then
        // reads 29000 it waits 1000 more.
        while (true) {
            val left = lengthMs - playerHandler.getCurrentPosition(url)
            if (left <= 0) break
            delay(left)
        }
        // When no reel has installed a hook, the call does nothing.
        onComplete.value?.invoke()
    }
}

/**
 * Height in dp of the pager while collapsed.
 */
private const val COLLAPSED_HEIGHT = 72
