@file:JvmName("EdgeOverlayPagerStateKt")

package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalWindowInfo

@Composable
fun rememberEdgeOverlayPagerState(edge: OverlayEdge): EdgeOverlayPagerState {
    val scope = rememberCoroutineScope()
    val windowInfo = LocalWindowInfo.current
    val screenWidthPx = remember(windowInfo.containerSize) {
        windowInfo.containerSize.width.toFloat()
    }
    // A change in width or edge builds a new state, so progress restarts at 0 and the overlay is
    // closed.
    return remember(screenWidthPx, edge) { EdgeOverlayPagerState(screenWidthPx, scope, edge) }
}
