package com.lanmedor.feedCore.fullscreenview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel

/**
 * Builds the [BGFSFeedContainerActions] for a sectioned feed. Opening a page stores its
 * index in the host's section scroll store under the section feed's global id; the other
 * actions are passed through unchanged.
 */
@Composable
fun rememberSectionedFeedActions(
    hostBaseViewModel: BaseViewModel<*>,
    baseViewModel: SectionFeedPageViewModel,
    onBack: () -> Unit,
    onSheetVariantChanged: (LinkoutVariant?) -> Unit,
    onSheetDockProgressChanged: (Float) -> Unit
): BGFSFeedContainerActions {
    // Keyed on both view models so the same lambda survives recomposition. A new one is built only
    // when either view model changes, and it always saves under the current section feed's global
    // id.
    val pageOpened: (Int) -> Unit = remember(hostBaseViewModel, baseViewModel) {
        { pageIndex ->
            hostBaseViewModel.sectionScrollStore.save(baseViewModel.globalId, pageIndex)
        }
    }
    return BGFSFeedContainerActions(
        onBack = onBack,
        onSettledPageChanged = pageOpened,
        onSheetVariantChanged = onSheetVariantChanged,
        onSheetDockProgressChanged = onSheetDockProgressChanged
    )
}
