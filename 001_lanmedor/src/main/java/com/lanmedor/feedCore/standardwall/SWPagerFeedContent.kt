/*
 * Wraps the feed pager in a callable composable: invoke bundles the configuration into a
 * remembered SWParam and passes it, the pager state and the current feed options to
 * StandardWallFeedPager. The pager's sheet callbacks write back into MutableState holders owned by
 * the caller, so other composables can observe the sheet variant and dock progress.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

/** Pager that renders the feed for the given view configuration. */
class SWPagerFeedContent(
    private val viewTypeConfig: ViewTypeConfig,
    private val viewConfig: ViewConfig,
    private val standardWallViewModel: StandardWallViewModel,
    private val factory: ViewModelProvider.Factory,
    private val fullScreenConfig: SWFullScreenConfig,
    private val pagerState: SWPagerStateBundle,
    private val feedOptions: State<List<SWFeedOptionModel>>,
    private val activeSheetVariant: MutableState<LinkoutVariant?>,
    private val sheetDockProgress: MutableFloatState,
) {
    @Composable
    operator fun invoke() {
        // SWParam is recreated only when one of these five inputs changes; pager state and feed
        // options go to the pager separately.
        val feedCtx = remember(
            viewTypeConfig,
            viewConfig,
            standardWallViewModel,
            factory,
            fullScreenConfig,
        ) {
            SWParam(viewTypeConfig, viewConfig, standardWallViewModel, factory, fullScreenConfig)
        }
        // Reading the state here subscribes this composition, so a new option list recomposes the
        // pager.
        val currentToolbarOptions = feedOptions.value
        // The callbacks are remembered without keys, so the pager receives the same lambda
        // instances on every recomposition.
        StandardWallFeedPager(
            param = feedCtx,
            pagerState = pagerState,
            feedOptions = currentToolbarOptions,
            onSheetVariantChanged = remember { { v: LinkoutVariant -> activeSheetVariant.value = v } },
            onSheetDockProgressChanged = remember { { p: Float -> sheetDockProgress.floatValue = p } },
        )
    }
}
