/*
 * Decides whether a description can expand and where its collapsed text is cut. When the
 * description is expanded, it also caps its height and makes it scrollable with faded edges. A
 * text layout result goes into collapsedDescriptionLayoutState to produce a
 * DescriptionLayoutState, and takeIfChanged drops that state when nothing differs. For the
 * expanded view, rememberOverlayContainerHeightPx reads the overlay height from the composition
 * local, and expandedDescriptionScroll turns it into a pixel cap through
 * resolveExpandedDescriptionMaxHeightPx. The cap is then applied with heightIn, verticalFadingEdge
 * and verticalScroll.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * canExpand tells whether an expand control applies. collapsedTextEnd is the character offset
 * where collapsed text is cut, after room is left for the expand text.
 */
data class DescriptionLayoutState(
    val canExpand: Boolean,
    val collapsedTextEnd: Int?
)

/**
 * The default Dp.Unspecified has a NaN value, and that value turns off the ratio-based height cap
 * further down.
 */
internal val LocalFSPOverlayContainerHeight: ProvidableCompositionLocal<Dp> =
    staticCompositionLocalOf<Dp> { Dp.Unspecified }

private val DESCRIPTION_FADE_EDGE_HEIGHT = 8.dp

internal fun currentMaxLines(
    isExpanded: Boolean,
    maxLines: Int
): Int {
    // Expanded text has no line limit, and a collapsed line count of 0 or less becomes 1.
    return if (isExpanded) Int.MAX_VALUE else maxLines.coerceAtLeast(1)
}

/**
 * With a finite line limit, the cap is line height times lines: 20px × 5 gives 100px.
 * Int.MAX_VALUE switches to a share of the overlay height, with the ratio clamped to [0, 1]: 800px
 * × 0.4 gives 320px. Null means there is no cap.
 */
internal fun resolveExpandedDescriptionMaxHeightPx(
    overlayContainerHeightPx: Float,
    expandableMaxLines: Int,
    expandableMaxRatio: Float,
    lineHeightPx: Float?
): Float? {
    if (expandableMaxLines != Int.MAX_VALUE) {
        if (lineHeightPx == null || lineHeightPx <= 0f) return null
        return lineHeightPx * expandableMaxLines.coerceAtLeast(1)
    }
    // NaN is tested explicitly because NaN <= 0f is false and would otherwise pass through.
    if (
        overlayContainerHeightPx.isInfinite() ||
        overlayContainerHeightPx.isNaN() ||
        overlayContainerHeightPx <= 0f
    ) {
        return null
    }
    return overlayContainerHeightPx * expandableMaxRatio.coerceIn(0f, 1f)
}

internal fun TextLayoutResult.lineHeightPx(): Float {
    // A result of 0 for an empty layout counts as an unknown line height to
    // expandedDescriptionScroll.
    return if (lineCount > 0) getLineBottom(0) - getLineTop(0) else 0f
}

@Composable
internal fun rememberOverlayContainerHeightPx(): Float {
    val density = LocalDensity.current
    val overlayContainerHeight = LocalFSPOverlayContainerHeight.current
    return remember(overlayContainerHeight, density) {
        // An unspecified height becomes NaN pixels, which the resolver rejects.
        if (!overlayContainerHeight.value.isNaN()) {
            with(density) { overlayContainerHeight.toPx() }
        } else {
            Float.NaN
        }
    }
}

@Composable
internal fun Modifier.expandedDescriptionScroll(
    isExpanded: Boolean,
    overlayContainerHeightPx: Float,
    expandableMaxLines: Int,
    expandableMaxRatio: Float,
    expandedLineHeightPx: Float,
    resetScrollOnChangeKey: Any? = null
): Modifier {
    val density = LocalDensity.current
    val expandedScrollState = rememberScrollState()
    val fadeEdgeHeightPx = with(density) { DESCRIPTION_FADE_EDGE_HEIGHT.toPx() }
    // Scrolls back to the top whenever the text expands or the reset key changes. Collapsing does
    // nothing.
    LaunchedEffect(isExpanded, resetScrollOnChangeKey) {
        if (isExpanded) {
            expandedScrollState.scrollTo(0)
        }
    }
    // Density is a key because the conversion from pixels to dp depends on it.
    val expandedMaxHeightDp = remember(
        isExpanded,
        overlayContainerHeightPx,
        expandableMaxLines,
        expandableMaxRatio,
        expandedLineHeightPx,
        density
    ) {
        if (!isExpanded) {
            null
        } else {
            resolveExpandedDescriptionMaxHeightPx(
                overlayContainerHeightPx = overlayContainerHeightPx,
                expandableMaxLines = expandableMaxLines,
                expandableMaxRatio = expandableMaxRatio,
                lineHeightPx = expandedLineHeightPx.takeIf { it > 0f }
            )?.let { maxHeightPx ->
                with(density) { maxHeightPx.toDp() }
            }
        }
    }

    // The fading edge wraps the scroll container, so its gradients stay at the viewport edges
    // instead of moving with the content. Without a cap, the receiver comes back unchanged.
    return if (isExpanded && expandedMaxHeightDp != null) {
        heightIn(max = expandedMaxHeightDp)
            .verticalFadingEdge(
                scrollOffset = { expandedScrollState.value.toFloat() },
                maxScrollOffset = { expandedScrollState.maxValue.toFloat() },
                fadeHeightPx = fadeEdgeHeightPx
            )
            .verticalScroll(expandedScrollState)
    } else {
        this
    }
}

/**
 * The lambdas are read at draw time, so scrolling only redraws and needs no new composition.
 */
private fun Modifier.verticalFadingEdge(
    scrollOffset: () -> Float,
    maxScrollOffset: () -> Float,
    fadeHeightPx: Float
): Modifier {
    // Offscreen compositing so the DstIn gradients mask only this layer's content.
    return graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // Capping the fade at half the height keeps the top and bottom bands from overlapping.
            val fade = fadeHeightPx.coerceAtMost(size.height / 2f)
            if (fade <= 0f) return@drawWithContent

            val offset = scrollOffset()
            val remaining = (maxScrollOffset() - offset).coerceAtLeast(0f)
            // Each fade strength grows with the distance left to scroll on its side. With a 24px
            // fade and a 12px offset, the top strength is 0.5, so the top edge keeps half its
            // alpha. At offset 0 there is no top fade.
            val topStrength = (offset / fade).coerceIn(0f, 1f)
            val bottomStrength = (remaining / fade).coerceIn(0f, 1f)

            if (topStrength > 0f) {
                val topBrush = Brush.verticalGradient(
                    colors = listOf(Color.Black.copy(alpha = 1f - topStrength), Color.Black),
                    startY = 0f,
                    endY = fade
                )
                // DstIn keeps this layer's content in proportion to the gradient alpha. The
                // offscreen layer confines the effect to this content.
                drawRect(
                    brush = topBrush,
                    topLeft = Offset.Zero,
                    size = Size(size.width, fade),
                    blendMode = BlendMode.DstIn
                )
            }
            if (bottomStrength > 0f) {
                val top = size.height - fade
                val bottomBrush = Brush.verticalGradient(
                    colors = listOf(Color.Black, Color.Black.copy(alpha = 1f - bottomStrength)),
                    startY = top,
                    endY = size.height
                )
                drawRect(
                    brush = bottomBrush,
                    topLeft = Offset(0f, top),
                    size = Size(size.width, fade),
                    blendMode = BlendMode.DstIn
                )
            }
        }
}

/**
 * Room for the expand text is reserved only when that text is not blank.
 */
internal fun TextLayoutResult.collapsedDescriptionLayoutState(
    collapsedTextEnd: Int?,
    maxLines: Int,
    expandText: String
): DescriptionLayoutState {
    return descriptionLayoutState(
        layout = this,
        collapsedTextEnd = collapsedTextEnd,
        maxLines = maxLines,
        suffixLength = if (expandText.isNotBlank()) expandText.length else 0
    )
}

/**
 * Returns the receiver when it differs from the given values and null when they match, so the
 * caller can skip a redundant update.
 */
internal fun DescriptionLayoutState.takeIfChanged(
    canExpand: Boolean,
    collapsedTextEnd: Int?
): DescriptionLayoutState? {
    return if (this.canExpand == canExpand && this.collapsedTextEnd == collapsedTextEnd) {
        null
    } else {
        this
    }
}

private fun descriptionLayoutState(
    layout: TextLayoutResult,
    collapsedTextEnd: Int?,
    maxLines: Int,
    suffixLength: Int
): DescriptionLayoutState {
    // Overflow with no cut yet computes a cut, and overflow with a cut keeps it. A known cut keeps
    // canExpand true even when this layout no longer overflows.
    return when {
        layout.hasVisualOverflow && collapsedTextEnd == null -> {
            DescriptionLayoutState(
                canExpand = true,
                collapsedTextEnd = collapsedTextEnd(
                    layout = layout,
                    maxLines = maxLines,
                    suffixLength = suffixLength
                )
            )
        }
        layout.hasVisualOverflow -> DescriptionLayoutState(
            canExpand = true,
            collapsedTextEnd = collapsedTextEnd
        )
        collapsedTextEnd != null -> DescriptionLayoutState(
            canExpand = true,
            collapsedTextEnd = collapsedTextEnd
        )
        else -> DescriptionLayoutState(
            canExpand = false,
            collapsedTextEnd = collapsedTextEnd
        )
    }
}

private fun collapsedTextEnd(
    layout: TextLayoutResult,
    maxLines: Int,
    suffixLength: Int
): Int {
    // A layout with no lines cuts at offset 0.
    if (layout.lineCount == 0) return 0
    // The last allowed line is clamped to the existing lines: maxLines 3 with 2 lines gives index
    // 1.
    val lineIndex = (maxLines - 1).coerceIn(0, layout.lineCount - 1)
    val visibleEnd = layout.getLineEnd(lineIndex, visibleEnd = true)
    // A visible end of 120 with a 4-character expand text gives 116. The result never drops below
    // 0.
    return (visibleEnd - suffixLength).coerceAtLeast(0)
}
