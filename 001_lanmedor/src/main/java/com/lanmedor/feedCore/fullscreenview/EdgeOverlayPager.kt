/*
 * Builds a full-size horizontal pager whose pre-scroll and pre-fling hooks decide, per gesture,
 * whether the pager or the overlay state gets the horizontal movement. Drags are diverted only at
 * the first page's leading edge and only when the overlay state reports them as closing deltas.
 * Flings also go to the overlay whenever it sits below full progress.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity

/**
 * A full-size horizontal pager showing [pageContent] for each page. The pager is shifted sideways
 * by [EdgeOverlayPagerState.offset]; swiping past the first page's leading edge in the closing
 * direction feeds the gesture into [overlayPagerState] instead of the pager, and flings are handed
 * to [EdgeOverlayPagerState.settle] while the overlay is partly dragged.
 */
@Composable
fun EdgeOverlayPager(
    pagerState: PagerState,
    overlayPagerState: EdgeOverlayPagerState,
    reverseLayout: Boolean = false,
    pageContent: @Composable (page: Int) -> Unit,
) {
    // Keyed on both states, so the connection is rebuilt whenever either state object is replaced.
    val closeOnEdgeConnection = remember(pagerState, overlayPagerState) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // A fraction of zero or below means page 0 is not partly scrolled toward page 1.
                val atLeadingEdge = pagerState.currentPage == 0 &&
                    pagerState.currentPageOffsetFraction <= 0f
                if (overlayPagerState.isClosingDelta(available.x) && atLeadingEdge) {
                    overlayPagerState.dispatchRawDelta(available.x)
                    // Returning all of the available offset stops the pager from scrolling by this
                    // delta; only x reaches the overlay.
                    return available
                }
                return Offset.Zero
            }
            override suspend fun onPreFling(available: Velocity): Velocity {
                val atLeadingEdge = pagerState.currentPage == 0 && pagerState.currentPageOffsetFraction <= 0f
                // With progress below 1 any fling settles the overlay, whatever its direction, and
                // the pager gets no velocity.
                if (overlayPagerState.progress < 1f || (overlayPagerState.isClosingDelta(available.x) && atLeadingEdge)) {
                    overlayPagerState.settle(available.x)
                    return available
                }
                return Velocity.Zero
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { translationX = overlayPagerState.offset }
            .nestedScroll(closeOnEdgeConnection),
        beyondViewportPageCount = 1,
        userScrollEnabled = overlayPagerState.isScrollable,
        reverseLayout = reverseLayout,
    ) { page ->
        pageContent(page)
    }
}
