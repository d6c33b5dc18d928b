package com.lanmedor.feedCore.fullscreenview

import android.view.View

/** Runs once before the compose host's first draw: the postponed enter transition may start. */
internal class FullScreenPreDrawRunnable(
    private val view: View,
    private val activity: BGFullScreenActivity,
) : Runnable {
    override fun run() {
        // The view is laid out by now, so the shared element has its final bounds.
        if (view.isAttachedToWindow) activity.startEnterTransitionIfNeeded()
    }
}
