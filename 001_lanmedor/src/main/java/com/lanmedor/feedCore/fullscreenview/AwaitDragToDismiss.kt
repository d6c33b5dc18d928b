/*
 * Runs an endless pointer loop that lets the user pull fullscreen content down to dismiss it.
 * Drags are tracked only on the pager's first settled page, and each move is written into offsetY,
 * kept at zero or above. On release, an offset past DISMISS_THRESHOLD calls onBack; otherwise it
 * springs back to zero.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.awaitDragToDismiss(
    isEnabled: () -> Boolean,
    isDownOnLinkOut: (Offset) -> Boolean,
    pagerState: PagerState,
    offsetY: Animatable<Float, AnimationVector1D>,
    onBack: () -> Unit,
    scope: CoroutineScope
) {
    var dragTriggered: Boolean
    while (true) {
        // Presses that children already consumed still start a gesture.
        val down = awaitFirstDown(requireUnconsumed = false)
        dragTriggered = false
        if (!isEnabled()) continue
        val pagerAllowsVerticalDrag =
            !isDownOnLinkOut(down.position) && pagerState.settledPage == 0 &&
                pagerState.currentPageOffsetFraction <= 0f

        if (pagerAllowsVerticalDrag) {
            drag(down.id) { change ->
                val drag = change.positionChange().y
                // At rest only downward moves start a pull, but once pulled upward moves count
                // too, e.g. offset 10 with drag -15 snaps to 0, not -5.
                if (offsetY.value > 0f || drag > 0f) {
                    change.consume()
                    dragTriggered = true
                    // Launched on scope because this pointer scope cannot call other suspending
                    // functions.
                    scope.launch { offsetY.snapTo((offsetY.value + drag).coerceAtLeast(0f)) }
                }
            }
        }
        val hadTrackedDrag = dragTriggered
        val isAwayFromRest = offsetY.value > 0f
        // A tap, or an upward drag at rest, needs no release handling.
        if (!hadTrackedDrag && !isAwayFromRest) continue
        // Releasing past the threshold dismisses; otherwise the offset springs back.
        if (offsetY.value > FSViewConstants.DISMISS_THRESHOLD) onBack()
        else scope.launch { offsetY.animateTo(0f) }
    }
}
