package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetStateManager
import com.lanmedor.core.widgets.bgLinkout.BGLinkOutParams
import com.lanmedor.core.widgets.bgLinkout.BGLinkOutView
import com.lanmedor.core.widgets.bgLinkout.LinkoutResponsiveConfig
import com.lanmedor.core.widgets.bgLinkout.rememberLinkOutsWithMeta

/** Share of the sheet's height a previewed link-out panel may take. */
private const val MAX_PREVIEW_PANEL_FRACTION = 0.5f

@Composable
fun rememberFSPLinkoutOverlayState(): FSPLinkoutOverlayState = remember { FSPLinkoutOverlayState() }

/**
 * With a link-out, the content above it keeps clear of the docked card: it is padded by the
 * card's measured height and reports its own place to [overlayState]. Null without a link-out.
 */
@Composable
fun rememberFSPLinkoutSpacerModifier(
    overlayState: FSPLinkoutOverlayState,
    sheetState: BGDraggableSheetStateManager,
    hasLinkout: Boolean,
): Modifier? {
    if (!hasLinkout) return null
    SideEffect { overlayState.maxPreviewPanelHeight = sheetState.parentHeight * MAX_PREVIEW_PANEL_FRACTION }
    val bottom = with(LocalDensity.current) { overlayState.linkOutHeightPx.toDp() }
    return Modifier
        .onGloballyPositioned { coordinates ->
            overlayState.containerCoordinates = coordinates
            overlayState.spacerWidthPx = coordinates.size.width
            overlayState.spacerLeftPx = coordinates.boundsInParentLeft()
            overlayState.spacerBottomPx = coordinates.size.height
        }
        .padding(bottom = bottom.coerceAtLeast(0.dp))
}

private fun LayoutCoordinates.boundsInParentLeft(): Int =
    parentLayoutCoordinates?.localPositionOf(this, Offset.Zero)?.x?.toInt() ?: 0

/**
 * The item's link-outs docked at the bottom of [boxScope]; the card's height goes to [state] so
 * the content can keep clear of it. Nothing without [params].
 */
@Composable
fun FSPDockedLinkout(
    boxScope: BoxWithConstraintsScope,
    state: FSPLinkoutOverlayState,
    sheetState: BGDraggableSheetStateManager,
    config: LinkoutResponsiveConfig,
    params: BGLinkOutParams?,
) {
    val entries = rememberLinkOutsWithMeta(params?.linkOuts) ?: return
    with(boxScope) {
        BGLinkOutView(
            characterizedSize = config,
            alpha = 1f,
            onAlphaChange = { },
            contentHorizontalPadding = 16.dp,
            onLinkOutClick = { _, _, _ -> },
            onPlayerHeightChanged = { },
            backdrop = null,
            linkOutEntries = entries,
            maxPanelHeight = state.maxPreviewPanelHeight,
            useThemedSupportingHtmlText = true,
            onOverlayAlphaChanged = { },
            modifier = Modifier.align(Alignment.BottomCenter).onSizeChanged { state.linkOutHeightPx = it.height },
        )
    }
}
