package com.lanmedor.feedCore.fullscreenview

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the full-screen host to a rounded rectangle with the activity's current corner radius. */
internal class FullScreenOutlineProvider(
    private val activity: BGFullScreenActivity,
    private val context: Context,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is in dp; it grows toward the card's corner while the host collapses.
        val radiusPx = activity.outlineCornerDp * context.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
    }
}
