@file:JvmName("EdgeOverlayPagerStateKt")

package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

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
