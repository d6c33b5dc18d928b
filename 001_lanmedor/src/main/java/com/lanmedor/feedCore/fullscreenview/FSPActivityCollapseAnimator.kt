/*
 * Shrinks a full-screen host view onto a card's screen rectangle by scaling and moving it around
 * its centre, while a second animator reports a corner radius going from the start to the end dp
 * value. Both animations use COLLAPSE_DURATION_MS. When the view animation ends or is cancelled,
 * the corner animator is cancelled, the host's transition name is cleared and onEnd runs. If the
 * host has no size or the target is empty, onEnd runs at once with no animation.
 */
package com.lanmedor.feedCore.fullscreenview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.lanmedor.feedCore.feed.FeedFullscreenTransition

internal object FSPActivityCollapseAnimator {
    fun animateToCard(
        host: FrameLayout,
        targetScreenRect: Rect,
        startCornerDp: Float,
        endCornerDp: Float,
        onCornerRadiusChanged: (Float) -> Unit,
        onEnd: () -> Unit
    ) {
        val w0 = host.width.toFloat()
        val h0 = host.height.toFloat()
        if (w0 <= 0f || h0 <= 0f || targetScreenRect.isEmpty) {
            onEnd()
            return
        }

        val loc = IntArray(2)
        host.getLocationOnScreen(loc)
        // Both centres are taken in screen coordinates, so their difference is the translation
        // needed. For example, a 1080x1920 host at (0,0) has its centre at (540,960), and a
        // Rect(100,200,300,400) target has its centre at (200,300). That gives a translation of
        // (-340,-660) and an X scale of 200/1080 ≈ 0.185.
        val cx0 = loc[0] + w0 / 2f
        val cy0 = loc[1] + h0 / 2f
        val cx1 = targetScreenRect.exactCenterX()
        val cy1 = targetScreenRect.exactCenterY()

        // With the pivot at the centre, scaling leaves the centre in place, so the translation
        // alone lands it on the target's centre.
        host.pivotX = w0 / 2f
        host.pivotY = h0 / 2f

        val cornerAnimator = ValueAnimator.ofFloat(startCornerDp, endCornerDp).apply {
            duration = FeedFullscreenTransition.COLLAPSE_DURATION_MS
            addUpdateListener { anim ->
                onCornerRadiusChanged(anim.animatedValue as Float)
            }
        }
        host.animate()
            .scaleX(targetScreenRect.width() / w0)
            .scaleY(targetScreenRect.height() / h0)
            .translationX(cx1 - cx0)
            .translationY(cy1 - cy0)
            .setDuration(FeedFullscreenTransition.COLLAPSE_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                // A cancel is followed by an end, so the cleanup and onEnd run only once.
                private var ended = false

                override fun onAnimationEnd(animation: Animator) {
                    if (ended) return
                    ended = true
                    cornerAnimator.cancel()
                    ViewCompat.setTransitionName(host, null)
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (ended) return
                    ended = true
                    cornerAnimator.cancel()
                    ViewCompat.setTransitionName(host, null)
                    onEnd()
                }
            })
            .start()
        cornerAnimator.start()
    }
}
