package com.lanmedor.feedCore.widgets

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp

/**
 * Observable layout measurements used to place the link-out overlay.
 */
@Stable
class FSPLinkoutOverlayState {
    /**
     * Backed by Compose state, so readers recompose on change; zero until a measurement is
     * assigned.
     */
    var linkOutHeightPx: Int by mutableStateOf(0)
    var spacerWidthPx: Int by mutableStateOf(0)
    var spacerLeftPx: Int by mutableStateOf(0)
    var spacerBottomPx: Int by mutableStateOf(0)
    var containerCoordinates: LayoutCoordinates? by mutableStateOf(null)
    /** Most height a previewed link-out panel may take; unspecified until the sheet is measured. */
    var maxPreviewPanelHeight: Dp by mutableStateOf(Dp.Unspecified)
}
