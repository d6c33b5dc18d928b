/*
 * Composable that renders the shared ExploreView, passing no arguments.
 */
package com.lanmedor.feed.views

import androidx.compose.runtime.Composable

import com.lanmedor.feedCore.explore.ExploreView

@Composable
fun BGExploreView() {
    ExploreView()
}
