/*
 * Draws what sits over the feed pager: the overlay layers, with LocalFeedActive set for them, and,
 * while the linkout is not docked, a header aligned to the top centre of the caller's box that
 * fades as the shared dock progress rises.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.fullscreenview.SWTopContainerActions
import com.lanmedor.feedCore.fullscreenview.StandardWallTopContainer
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

/** Header chrome and overlay layers rendered on top of the pager. */
class SWPagerOverlayContent(
    private val isHostActive: Boolean,
    private val isLinkoutDocked: Boolean,
    private val boxScope: BoxScope,
    private val pagerState: SWPagerStateBundle,
    private val topContainerActions: SWTopContainerActions,
    private val isExploreOverlayVisible: State<Boolean>,
    private val standardWallViewModel: StandardWallViewModel,
    private val drawerMenus: State<SWDrawerBrandMenus?>,
    private val feedOptions: State<List<SWFeedOptionModel>>,
    private val sheetDockProgress: MutableFloatState,
) {
    @Composable
    operator fun invoke() {
        // True only when both hold: for example, an active host with the overlay hidden yields
        // false for everything inside the layers.
        CompositionLocalProvider(LocalFeedActive provides (isHostActive && (isExploreOverlayVisible.value))) {
            StandardWallOverlayLayers(
                pagerState = pagerState,
                drawerMenus = drawerMenus.value,
                actions = topContainerActions,
                standardWallViewModel = standardWallViewModel,
            )
        }
        if (!isLinkoutDocked) {
            val currentToolbarOptions = feedOptions.value
            // align is a BoxScope member, so it needs the stored scope as receiver.
            val alignedModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }
            // Fade the header out as the sheet docks.
            val dockFadeLayer: GraphicsLayerScope.() -> Unit = remember {
                { alpha = 1f - sheetDockProgress.floatValue }
            }
            // The dock progress is read inside the graphicsLayer block, so progress changes update
            // the layer's alpha without recomposing; a progress of 0.25 gives an alpha of 0.75,
            // and 1 makes the header fully transparent.
            StandardWallTopContainer(
                pagerState = pagerState,
                actions = topContainerActions,
                modifier = alignedModifier.graphicsLayer(dockFadeLayer),
                feedOptions = currentToolbarOptions,
            )
        }
    }
}
