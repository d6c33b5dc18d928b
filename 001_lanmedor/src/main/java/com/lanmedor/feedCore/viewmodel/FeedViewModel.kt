package com.lanmedor.feedCore.viewmodel

import android.graphics.PointF
import android.graphics.Rect

import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.interfaces.FeedInterface
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.LinkOutDataRepository
import com.lanmedor.core.states.FeedControlState
import com.lanmedor.core.states.activeFeedFocusIndex
import com.lanmedor.core.viewmodel.BGViewModel
import com.lanmedor.feedCore.baseview.BaseViewHelper
import com.lanmedor.feedCore.feed.FeedFullscreenTransition

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FeedViewModel @Inject constructor(
    val playerManager: BGPlayerManager,
    val linkOutDataRepository: LinkOutDataRepository
) : BGViewModel() {

    var isOpenedViaOverdrag = false
    var isFullscreenOpen = false

    var globalId = ""

    // Nesting depth of active fullscreen/card playback handoffs.
    private var playbackHandoffDepth = 0
    private val setPlaybackHandoffActive = MutableStateFlow(false)
    internal val playbackHandoffActive = setPlaybackHandoffActive.asStateFlow()

    private val setFullscreenShareIndex = MutableStateFlow(-1)
    internal val fullscreenShareIndex = setFullscreenShareIndex.asStateFlow()

    // Window position of the list and its start padding, used to compute item bounds.
    private var listWindowPos = PointF(0f, 0f)
    private var listStartPaddingX = 0f
    private var listStartPaddingY = 0f

    // The index of the item currently open in fullscreen, or -1 when none is open.
    private val setFullscreenOpenIndex = MutableStateFlow(-1)
    internal val fullscreenOpenIndex = setFullscreenOpenIndex.asStateFlow()

    private val setCardPlaybackHandoffActive = MutableStateFlow(false)
    internal val cardPlaybackHandoffActive = setCardPlaybackHandoffActive.asStateFlow()

    private val setPendingFullscreenReturn = MutableStateFlow(false)
    internal val pendingFullscreenReturn = setPendingFullscreenReturn.asStateFlow()

    // Set while an overlay collapse is in progress; cleared by [finishOverlayCollapse].
    private val setPendingOverlayCollapseClose = MutableStateFlow(false)
    internal val pendingOverlayCollapseClose = setPendingOverlayCollapseClose.asStateFlow()

    // Bumped on each feed scroll request issued during an overlay collapse.
    private val setFeedScrollRequestGeneration = MutableStateFlow(0)
    internal val feedScrollRequestGeneration = setFeedScrollRequestGeneration.asStateFlow()

    internal var bgLazyState: BGLazyState? = null

    private var activityCollapseInProgress = false

    // When true, viewport checks use the reported card visibility instead of the lazy list state.
    internal var isDynamicHeightFeed = false

    // On-screen coverage (1..100) of each card, keyed by item index; zero coverage removes the entry.
    private val cardWindowVisibility = mutableMapOf<Int, Int>()

    // Bumped whenever cardWindowVisibility changes.
    private val setCardVisibilityVersion = MutableStateFlow(0)
    internal val cardVisibilityVersion = setCardVisibilityVersion.asStateFlow()

    // Viewport queries for the feed, based on card visibility or the lazy list state.
    internal val feedInterface =  object: FeedInterface{
        override fun checkItemInViewport(index: Int): Boolean {
            return if (isDynamicHeightFeed) isCardVisibleEnoughInWindow(index)
            else bgLazyState?.let { with(BaseViewHelper) { it.isItemIndexBiggerThanThreshold(index) } } ?: false
        }

        override fun firstItemInViewport(): Int? {
            return if (isDynamicHeightFeed) mostVisibleCardIndex()
            else bgLazyState?.let { with(BaseViewHelper) { it.firstItemIndexInViewport() } }
        }
    }


    internal fun deactivateForSectionHandoff() {
        // The handoff is captured before the base view is stopped.
        playerManager.captureSectionHandoff(globalId)
        playerManager.stopBaseViewForHandoff(globalId = globalId)

        handleFullscreenAction(BGPlayerAction.OnFullScreenDeactivate())
    }

    internal fun handOffActiveSectionToCard(sectionGlobalId: String) {
        playerManager.handOffSectionToCard(sectionGlobalId, globalId)
    }

    internal fun clearSectionResume() {
        playerManager.clearSectionResume(globalId)
    }

    internal fun updateFullscreenShareIndex(index: Int) {
        setFullscreenShareIndex.value = index
    }

    internal fun clearFullscreenShareIndex() {
        setFullscreenShareIndex.value = -1
    }

    internal fun updateListWindowPosition(x: Float, y: Float, paddingX: Float = 0f, paddingY: Float = 0f) {
        listWindowPos.set(x, y)
        listStartPaddingX = paddingX
        listStartPaddingY = paddingY
    }

    internal fun openFullscreen(index: Int) {
        // Set the share index before the open index.
        updateFullscreenShareIndex(index)
        setFullscreenOpenIndex.value = index
    }

    internal fun closeFullscreen() {
        setFullscreenOpenIndex.value = -1
    }

    /**
     * Mirrors playbackHandoffActive without collecting the flow.
     */
    internal val isPlaybackHandoffActive: Boolean get() = playbackHandoffDepth > 0

    internal fun beginOverlayCollapse(index: Int) {
        // Pin the target card before collapsing the player.
        beginCardPlaybackHandoff()
        setPlayerStateExpanded(false)
        setPendingOverlayCollapseClose.value = true
        // Request an instant scroll to the card and bump the scroll request generation.
        requestScrollFeedToIndex(index, false)
        // Bumped after the scroll request is issued.
        setFeedScrollRequestGeneration.value++
    }

    internal fun finishOverlayCollapse() {
        setPendingOverlayCollapseClose.value = false
        closeFullscreen()
    }

    // Activates the fullscreen player at [focusIndex]. A retake re-arms the fullscreen
    // handoff first; when the card is composed, it is also pinned and scrolled to.
    internal fun takeWallPlayback(focusIndex: Int, isRetake: Boolean, isCardComposed: Boolean) {
        // A retake re-arms the fullscreen handoff before the player is expanded and activated.
        if (isRetake) beginFullscreenPlaybackHandoff()
        setPlayerStateExpanded(true)
        handleFullscreenAction(BGPlayerAction.OnFullScreenActivate(focusIndex, true))
        if (isCardComposed) {
            beginCardPlaybackHandoff()
            // Runs after OnFullScreenActivate.
            requestScrollFeedToIndex(focusIndex, false)
        }
    }

    // When pinned, playback hands off to the card at [focusIndex]; otherwise the
    // fullscreen player is deactivated.
    internal fun releaseWallPlayback(focusIndex: Int, isPinned: Boolean) {
        if (isPinned) {
            beginCardPlaybackHandoff()
            // The card handoff begins before the fullscreen one ends, so the depth goes e.g. 1 → 2
            // → 1 and playbackHandoffActive never drops to false in between.
            endFullscreenPlaybackHandoff()
            setPlayerStateExpanded(false)
            requestScrollFeedToIndex(focusIndex, false)
        } else {
            // The deactivate action is launched, while the handoff end below runs at once.
            handleFullscreenAction(BGPlayerAction.OnFullScreenDeactivate())
            endFullscreenPlaybackHandoff()
            setPlayerStateExpanded(false)
        }
    }

    // Collapses playback back to the card at [index]: scrolls the card to the middle, waits
    // briefly, then reports its window bounds (or null) through [onReadyToFinish].
    internal fun beginActivityCollapse(index: Int, onReadyToFinish: (android.graphics.Rect?) -> Unit) {
        // Guards against overlapping collapses; the flag is reset in finally so a thrown or
        // cancelled launch still allows the next collapse.
        if (activityCollapseInProgress) return
        activityCollapseInProgress = true
        beginCardPlaybackHandoff()
        setPlayerStateExpanded(false)
        safeLaunch(
            dispatcher = Dispatchers.Main
        ) {
            try {
                val state = bgLazyState
                if (state != null) {
                    if (index >= 0) {
                        with(BaseViewHelper) { state.scrollToMiddle(index) }
                        handleAction(BGPlayerAction.OnScrollComplete(index))
                    }
                    // The bounds are read 100 ms after the scroll; with a negative index no scroll
                    // is made but the bounds are still looked up.
                    delay(FeedFullscreenTransition.COLLAPSE_LAYOUT_DELAY_MS)
                    onReadyToFinish(calculateBounds(state, index))
                } else {
                    onReadyToFinish(null)
                }
            } finally {
                activityCollapseInProgress = false
            }
        }
    }

    /**
     * Bounds for the item at index, or null when it is not among the visible items. Example,
     * vertical list at window (0, 50) with padding 16: column 1, width 300, height 400 and offset
     * 200 give left 0 + 1 × 316 = 316, top 50 + 200 + 16 = 266, so Rect(316, 266, 616, 666).
     */
    private fun calculateBounds(state : BGLazyState, index : Int) : Rect?{
        val info = state.visibleItemsInfo.find { it.index == index }
        if (info != null) {
            val isVertical = state.direction != BGLazyListDirection.HORIZONTAL

            // Window-relative bounds of the item
            val left = if (isVertical) {
                // A null column is treated as the first column.
                val col = info.column ?: 0
                // For Vertical: X from the column (width + padding)
                listWindowPos.x + col * (info.width + listStartPaddingX)
            } else {
                // For Horizontal: X is the item offset
                listWindowPos.x + info.offset + listStartPaddingX
            }

            val top = if (isVertical) {
                // For Vertical: Y is the item offset
                listWindowPos.y + info.offset + listStartPaddingY
            } else {
                // For Horizontal: Y from the row (height + padding)
                val row = info.row ?: 0
                listWindowPos.y + row * (info.height + listStartPaddingY)
            }

            return Rect(
                left.toInt(),
                top.toInt(),
                (left + info.width).toInt(),
                (top + info.height).toInt()
            )
        }
        return null
    }

    internal fun beginFullscreenPlaybackHandoff() {
        // With no registered globalId the handoff is skipped and the depth is not touched.
        if (globalId.isEmpty()) return
        playerManager.beginFullscreenPlaybackHandoff(globalId)
        playbackHandoffDepth++
        setPlaybackHandoffActive.value = true
    }

    internal fun endFullscreenPlaybackHandoff() {
        if (globalId.isEmpty()) return
        if (!playerManager.isFullscreenPlaybackHandoffActive(globalId)) return
        playerManager.endFullscreenPlaybackHandoff(globalId)
        // Only reached when playerManager reports this handoff active, so unmatched ends leave the
        // depth alone; the floor at zero keeps the depth from going negative.
        playbackHandoffDepth = (playbackHandoffDepth - 1).coerceAtLeast(0)
        setPlaybackHandoffActive.value = playbackHandoffDepth > 0
    }

    internal fun beginCardPlaybackHandoff() {
        if (globalId.isEmpty()) return
        playerManager.beginCardPlaybackHandoff(globalId)
        playbackHandoffDepth++
        setPlaybackHandoffActive.value = true
    }

    internal fun endCardPlaybackHandoff() {
        if (globalId.isEmpty()) return
        if (!playerManager.isCardPlaybackHandoffActive(globalId)) return
        playerManager.endCardPlaybackHandoff(globalId)
        // Same guard and zero floor as the fullscreen end; both kinds share one depth counter.
        playbackHandoffDepth = (playbackHandoffDepth - 1).coerceAtLeast(0)
        setPlaybackHandoffActive.value = playbackHandoffDepth > 0
    }

    internal fun requestScrollFeedToIndex(index: Int, isAnimated: Boolean) {
        playerManager.requestFeedScrollToIndex(globalId, index, isAnimated)
    }

    internal fun syncCardFocusIndex(index: Int) {
        playerManager.syncCardFocusIndex(globalId, index)
    }

    internal fun setPlayerStateExpanded(isExpanded: Boolean) {

        // Launched on Main rather than run in place, so it may land after the synchronous steps
        // that follow the call.
        safeLaunch(
            dispatcher = Dispatchers.Main
        ) {
            playerManager.setPlayerStateExpanded(globalId, isExpanded)
        }
    }

    internal fun getFeedControlState(): StateFlow<FeedControlState> {
        // When playerManager has no state for globalId, each call gets a new default flow that no
        // other code holds, so it never changes.
        return playerManager.getFeedControlState(globalId) ?: MutableStateFlow(FeedControlState())
    }

    internal fun getTopControlsFocusIndex(): Flow<Int> {
        return getFeedControlState()
            .map { it.activeFeedFocusIndex() }
            .distinctUntilChanged()
    }

    internal fun getCurrentTopControlsFocusIndex(): Int =
        getFeedControlState().value.activeFeedFocusIndex()

    internal fun reportCardWindowVisibility(position: Int, percent: Int) {
        // Negative percents clamp to 0 and remove the entry, and values above 100 store as 100.
        val clamped = percent.coerceIn(0, BaseViewHelper.PERCENTAGE)
        if (clamped == 0) {
            if (cardWindowVisibility.remove(position) != null) {
                setCardVisibilityVersion.value++
            }
            return
        }
        // put returns the previous value, so the version bumps for a new entry (null differs from
        // clamped) or a changed percent, and not when the same percent is reported again.
        if (cardWindowVisibility.put(position, clamped) != clamped) {
            setCardVisibilityVersion.value++
        }
    }

    // Drop coverage for a card that is no longer composed.
    internal fun clearCardWindowVisibility(position: Int) {
        if (cardWindowVisibility.remove(position) != null) {
            setCardVisibilityVersion.value++
        }
    }

    internal fun mostVisibleCardPercent(): Int = cardWindowVisibility.values.maxOrNull() ?: 0

    // Most-visible card by window coverage, index-ascending on ties. Null when no card
    // has reported coverage.
    internal fun mostVisibleCardIndex(): Int? {
        var bestIndex: Int? = null
        var bestPercent = 0
        for ((index, percent) in cardWindowVisibility) {
            // Every stored percent is at least 1, so the first entry always beats the initial 0;
            // equal percents keep the lower index.
            if (percent > bestPercent || (percent == bestPercent && (bestIndex == null || index < bestIndex!!))) {
                bestIndex = index
                bestPercent = percent
            }
        }
        return bestIndex
    }

    private fun isCardVisibleEnoughInWindow(index: Int): Boolean =
        (cardWindowVisibility[index] ?: 0) >= BaseViewHelper.VISIBILITY_THRESHOLD


    internal fun register(globalId: String){
        this.globalId = globalId
    }

    internal fun runBaseViewPlaybackActionOnMain(action: BGPlayerAction) {
        // Runs in place on the caller's thread and is skipped before register; handleAction
        // launches instead and has no globalId check.
        if (globalId.isEmpty()) return
        playerManager.handleAction(globalId, action)
    }

    internal fun handleAction(action: BGPlayerAction) {

        safeLaunch(
            dispatcher = Dispatchers.Main
        ) {
            playerManager.handleAction(globalId, action)
        }
    }

    internal fun handleFullscreenAction(action: BGPlayerAction) {

        safeLaunch(
            dispatcher = Dispatchers.Main
        ) {
            playerManager.handleFullScreenAction(globalId, action)
        }
    }
}
