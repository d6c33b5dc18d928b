/*
 * Core SDK stand-in: a sheet that holds a screen's content and can be dragged down to dock at the
 * bottom, with the link-out variant it stands in.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Size of the parent, the variant and the drag position of one sheet. */
class BGDraggableSheetStateManager {
    var parentWidth: Dp by mutableStateOf(0.dp)
    var parentHeight: Dp by mutableStateOf(0.dp)
    var aspectRatio: Float by mutableStateOf(9f / 16f)
    var enforceMaxHeightRule: Boolean by mutableStateOf(true)
    var isFullScreen: Boolean by mutableStateOf(false)
    var shouldOpenFullScreen: Boolean by mutableStateOf(false)

    var currentVariant: LinkoutVariant by mutableStateOf(LinkoutVariant.DEFAULT_ACTIVE)
        private set
    var isDragging: Boolean by mutableStateOf(false)
        internal set

    /** How far down the sheet is, in px (0 = top, [maxOffsetPx] = docked at the bottom). */
    internal val offsetPx = Animatable(0f)
    internal var maxOffsetPx: Float by mutableStateOf(0f)

    /** 0 at the top, 1 docked at the bottom. */
    val dockProgress: Float get() = if (maxOffsetPx <= 0f) 0f else (offsetPx.value / maxOffsetPx).coerceIn(0f, 1f)
    val isDockedToBottom: Boolean get() = maxOffsetPx > 0f && offsetPx.value >= maxOffsetPx

    suspend fun transitionAfter(variant: LinkoutVariant, delayMs: Long) {
        delay(delayMs)
        moveTo(variant)
    }

    suspend fun fullScreen() = moveTo(LinkoutVariant.FULL_SCREEN)

    /** The panel variant docks the sheet at the bottom; the others bring it back up. */
    internal suspend fun moveTo(variant: LinkoutVariant) {
        currentVariant = variant
        offsetPx.animateTo(if (variant == LinkoutVariant.PANEL) maxOffsetPx else 0f)
    }
}

@Composable
fun rememberBGDraggableSheetState(): BGDraggableSheetStateManager = remember { BGDraggableSheetStateManager() }

object BGDraggableSheetDefaults {
    val headerHeirarchyHeight: Dp = 56.dp
}

val LocalBGDraggbleSheetState = compositionLocalOf<BGDraggableSheetStateManager?> { null }

/**
 * Draws [content] in a sheet that can be dragged down by at most the parent height less
 * [sheetTopInset]; let go past half-way it docks (PANEL), else it goes back up (DEFAULT_ACTIVE).
 * [showOverlayOnEntryOnly] concerns an entry overlay this stand-in does not draw.
 */
@Composable
fun BGDraggableSheet(
    modifier: Modifier,
    sheetTopInset: Dp,
    state: BGDraggableSheetStateManager,
    scrollable: Boolean,
    useTopDragHandle: Boolean,
    showOverlayOnEntryOnly: Boolean,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    state.maxOffsetPx = with(density) { (state.parentHeight - sheetTopInset).coerceAtLeast(0.dp).toPx() }
    val dragState = rememberDraggableState { delta ->
        scope.launch { state.offsetPx.snapTo((state.offsetPx.value + delta).coerceIn(0f, state.maxOffsetPx)) }
    }
    // With a top drag handle only the handle's strip drags the sheet, so the content keeps its
    // own vertical gestures (e.g. a pager behind it); otherwise the whole sheet drags.
    val drag = Modifier.draggable(
        state = dragState,
        orientation = Orientation.Vertical,
        onDragStarted = { state.isDragging = true },
        onDragStopped = {
            state.isDragging = false
            state.moveTo(if (state.dockProgress > 0.5f) LinkoutVariant.PANEL else LinkoutVariant.DEFAULT_ACTIVE)
        },
    )
    Box(
        modifier = modifier
            .offset { IntOffset(0, state.offsetPx.value.roundToInt()) }
            .then(if (useTopDragHandle) Modifier else drag),
    ) {
        Box(if (scrollable) Modifier.fillMaxSize().verticalScroll(rememberScrollState()) else Modifier.fillMaxSize()) {
            content()
        }
        if (useTopDragHandle) {
            Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(24.dp).then(drag)) {
                Box(
                    Modifier.align(Alignment.Center).size(36.dp, 4.dp)
                        .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}
