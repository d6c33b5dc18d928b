package com.lanmedor.feedCore.fullscreenview

import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant

/** Callbacks for the full-screen feed container; each defaults to a no-op. */
data class BGFSFeedContainerActions(
    val onBack: () -> Unit = {},
    val onSettledPageChanged: (Int) -> Unit = {},
    val onSheetVariantChanged: (LinkoutVariant) -> Unit = {},
    val onSheetDockProgressChanged: (Float) -> Unit = {},
)
