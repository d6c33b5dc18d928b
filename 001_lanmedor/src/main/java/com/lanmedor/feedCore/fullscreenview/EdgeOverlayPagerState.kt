package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.ranges.coerceIn

/**
 * Drag-progress model for an edge overlay page.
 *
 * - A single [Animatable] [progress] in `[0, 1]` drives overlay translation and
 *   scrollability from one source.
 * - Interactive drag writes via [snapTo]; programmatic transitions (open, close,
 *   velocity settle) use `animateTo` with a default-duration [FastOutSlowInEasing] tween.
 *
 * [scope] must be the composable's [rememberCoroutineScope]; [open()] and [close()]
 * launch animations on it rather than spawning their own scope.
 */
open class EdgeOverlayPagerState(
    val screenWidth: Float,
    private val scope: CoroutineScope,
    val edge: OverlayEdge,
) {
    private val _progress = Animatable(0f)
    private val _isScrollable = mutableStateOf(false)

    val progress: Float get() = _progress.value

    /**
     * True only while the content stage is open AND stable.
     * Set to true after an open animation completes; set to false the instant a close
     * starts.
     */
    val isScrollable: Boolean get() = _isScrollable.value

    /**
     * Translation offset (px). At [progress] = 0 the overlay is off-screen; at 1 it
     * is at rest. Direction depends on [edge]:
     * - [OverlayEdge.Start]: starts off-screen to the LEFT → offset negative.
     * - [OverlayEdge.End]:   starts off-screen to the RIGHT → offset positive.
     */
    val offset: Float get() = when (edge) {
        // Example: width 1080, progress 0.25 gives -810 for Start and 810 for End; progress 1
        // gives 0.
        OverlayEdge.Start -> -screenWidth * (1f - _progress.value)
        OverlayEdge.End   ->  screenWidth * (1f - _progress.value)
    }

    /**
     * Any progress above zero, even mid-drag or mid-close, reports Open; only exactly 0 is Closed.
     */
    val currentValue: OverlayState
        get() = if (_progress.value > 0f) OverlayState.Open else OverlayState.Closed

    /**
     * Pending animation job from [open], [close], [settle] or [dispatchRawDelta]. Cancelled
     * at the start of every such call, so only one animation runs at any moment.
     */
    private var animationJob: Job? = null

    /**
     * Applies a raw horizontal drag delta (pointer pixels). Maps to [progress] in
     * real-time with no animation — the gesture is the animation source.
     */
    fun dispatchRawDelta(rawDelta: Float) {
        // With zero or negative width the division below would give an infinite or meaningless
        // fraction, so the delta is dropped.
        if (screenWidth <= 0f) return
        animationJob?.cancel()
        // Start-edge: rightward drag (+delta) → opening = progress increases.
        // End-edge:   leftward drag (−delta) → opening = progress increases, so negate.
        val fraction = when (edge) {
            OverlayEdge.Start ->  rawDelta / screenWidth
            OverlayEdge.End   -> -rawDelta / screenWidth
        }
        // Example: width 1080, Start edge, delta 108 from progress 0.5 gives 0.6; End edge gives
        // 0.4. Clamping stops overdrag past fully open or closed.
        val newProgress = (_progress.value + fraction).coerceIn(0f, 1f)
        // snapTo suspends, so it runs in scope; keeping the job lets the next drag, settle, open
        // or close cancel it.
        animationJob = scope.launch { _progress.snapTo(newProgress) }
    }

    /**
     * Settles the page after drag-end. Velocity biases the target: a vigorous fling
     * ignores position. _isScrollable is managed explicitly:
     *   - Opening: set to true once the open animation completes.
     *   - Closing: set to false immediately, before the animation starts.
     */
    fun settle(velocity: Float) {
        // Velocity beyond the threshold wins over position; otherwise progress above 0.35 opens.
        // E.g. Start edge at 0.2 with velocity 700 opens; at 0.5 with velocity 0 opens too.
        val opening = when {
            isOpeningVelocity(velocity) -> true
            isClosingVelocity(velocity) -> false
            else -> _progress.value > SNAP_THRESHOLD
        }
        if (!opening) _isScrollable.value = false
        animationJob?.cancel()
        animationJob = scope.launch {
            _progress.animateTo(if (opening) 1f else 0f, animationSpec())
            // If this job is cancelled, animateTo throws and this line is skipped, so an
            // interrupted open never marks the page scrollable.
            if (opening) _isScrollable.value = true
        }
    }

    /** Programmatic open. */
    fun open() {
        animationJob?.cancel()
        animationJob = scope.launch {
            _progress.animateTo(1f, animationSpec())
            _isScrollable.value = true
        }
    }

    /** Programmatic close. Clears scrollability immediately. */
    fun close() {
        _isScrollable.value = false
        animationJob?.cancel()
        animationJob = scope.launch {
            _progress.animateTo(0f, animationSpec())
        }
    }

    /** Whether [delta] moves the overlay towards closed, relative to [edge]. */
    fun isClosingDelta(delta: Float): Boolean = when (edge) {
        OverlayEdge.Start -> delta < 0f   // Start-edge: leftward = closing
        OverlayEdge.End   -> delta > 0f   // End-edge:   rightward = closing
    }

    private fun isOpeningVelocity(v: Float) = when (edge) {
        OverlayEdge.Start -> v > VELOCITY_THRESHOLD    // rightward = opening
        OverlayEdge.End   -> v < -VELOCITY_THRESHOLD   // leftward  = opening
    }

    private fun isClosingVelocity(v: Float) = when (edge) {
        OverlayEdge.Start -> v < -VELOCITY_THRESHOLD   // leftward  = closing
        OverlayEdge.End   -> v > VELOCITY_THRESHOLD    // rightward = closing
    }

    // Default-duration tween with FastOutSlowInEasing.
    private fun animationSpec() = tween<Float>(easing = FastOutSlowInEasing)

    companion object {
        /**
         * Fraction of the overlay's travel needed for a passive settle to lock open.
         */
        const val SNAP_THRESHOLD: Float = 0.35f
        const val VELOCITY_THRESHOLD = 600f
    }
}

@Composable
fun rememberEdgeOverlayPagerState(edge: OverlayEdge): EdgeOverlayPagerState {
    val scope = rememberCoroutineScope()
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val density = LocalDensity.current
    val screenWidthPx = remember(screenWidthDp, density) {
        with(density) { screenWidthDp.dp.toPx() }
    }
    // A change in width or edge builds a new state, so progress restarts at 0 and the overlay is
    // closed.
    return remember(screenWidthPx, edge) { EdgeOverlayPagerState(screenWidthPx, scope, edge) }
}
