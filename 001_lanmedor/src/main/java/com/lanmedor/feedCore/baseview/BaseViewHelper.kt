package com.lanmedor.feedCore.baseview

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgLazyList.BGLazyItemInfo
import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer.BGFeedLayoutModel
import kotlin.math.ceil

object BaseViewHelper {

    const val FEED_ITEM_TYPE = "feed_video_cell"
    const val FEED_CELL_UI_ID = "feed_cell_ui"
    const val FULL_SCREEN_UI_ID = "full_screen_ui"
    const val NO_OF_SHIMMER_CELLS = 9

    // Pagination triggers when the last visible item is within this many items of the end.
    const val PAGINATION_CALL_CELL_LIMIT = 5
    // A cell is only considered "in view" once at least this percentage is visible.
    const val VISIBILITY_THRESHOLD = 70
    const val PERCENTAGE = 100
    // Granularity used to snap visible percentages (10%).
    const val VISIBILITY_STEP = 10

    /**
     * Resolves which axis the feed scrolls/runs on. An explicit model direction wins; otherwise
     * carousels run horizontally and everything else vertically.
     */
    fun resolveDirection(layout: BGFeedLayoutModel?, layoutType: LayoutType): BGLazyListDirection {
        return when (layout?.direction) {
            "horizontal" -> BGLazyListDirection.HORIZONTAL
            "vertical" -> BGLazyListDirection.VERTICAL
            else -> if (layoutType == LayoutType.CAROUSEL) BGLazyListDirection.HORIZONTAL else BGLazyListDirection.VERTICAL
        }
    }

    /**
     * True for vertical lists whose layout sets a non-negative max item count, i.e. lists whose
     * height is derived from their content.
     */
    fun isVerticalDynamicHeight(layout: BGFeedLayoutModel?, direction: BGLazyListDirection): Boolean =
        direction == BGLazyListDirection.VERTICAL && layout?.maxItems?.takeIf { it >= 0 } != null

    /** Calculates the height of a list based on item aspect ratio and column count. */
    fun dynamicListHeight(
        maxWidth: Dp,
        spacing: Dp,
        columns: Int,
        aspectRatio: Float,
        itemCount: Int
    ): Dp {
        // Degenerate input returns 0dp rather than dividing by zero columns or aspect ratio.
        if (maxWidth <= 0.dp || columns < 1 || aspectRatio <= 0f || itemCount <= 0) return 0.dp

        val sideMargin = spacing * 2
        val betweenSpacing = spacing * (columns - 1)
        val usableWidth = maxWidth - sideMargin - betweenSpacing
        if (usableWidth <= 0.dp) return 0.dp
        val raw = usableWidth / columns

        val cellHeight = raw / aspectRatio
        val rows = ceil(itemCount.toFloat() / columns).toInt()

        // Side margins narrow the cells but are not added to the height; only the gaps between
        // rows are. Example: 360dp wide, 8dp spacing, 2 columns gives 336dp usable and 168dp
        // cells. An aspect ratio of 0.5 makes cells 336dp tall, and 5 items make 3 rows, so the
        // height is 1008 + 16 = 1024dp.
        return (cellHeight * rows) + (spacing * (rows - 1))
    }

    /**
     * Share of the item that's on screen, snapped down to the nearest [VISIBILITY_STEP].
     */
    fun visiblePercent(visiblePx: Float, totalPx: Float): Int {
        if (totalPx <= 0f) return 0
        // The clamp keeps out-of-range pixel values within 0..100. Example: 65px of 100px gives
        // 65, which snaps to 60.
        val pct = (visiblePx / totalPx * PERCENTAGE).toInt().coerceIn(0, PERCENTAGE)
        // Snapping rounds down, so 69.9% becomes 60 and stays below the 70% threshold.
        return (pct / VISIBILITY_STEP) * VISIBILITY_STEP
    }

    /** Whether an item counts as "in view": at least [VISIBILITY_THRESHOLD]% visible. */
    fun isAboveVisibilityThreshold(visiblePx: Float, totalPx: Float): Boolean =
        visiblePercent(visiblePx, totalPx) >= VISIBILITY_THRESHOLD

    /** Runs the in-view bookkeeping and preloads more data as the user nears the end. */
    fun BGLazyState.configureScrollCompletion(
        focusStatesManagement: (index: Int) -> Unit,
        pagination: () -> Unit
    ) {
        for (itemInfo in visibleItemsInfo.reversed()) {
            if (isItemViewBiggerThanThreshold(itemInfo)) break
        }

        val lastIndex = visibleItemsInfo.lastOrNull()?.index
        // Fires on every call while the last visible index is within the limit, so pagination()
        // must tolerate repeat calls. With 30 items it fires once index 26 is visible.
        if (lastIndex != null &&
            lastIndex > totalItemsCount - BaseViewHelper.PAGINATION_CALL_CELL_LIMIT) {
            pagination()
        }

        // Focus goes to the first visible item at or above the threshold. If none qualifies, the
        // callback is not invoked.
        visibleItemsInfo
            .firstOrNull { itemInfo -> isItemViewBiggerThanThreshold(itemInfo) }
            ?.index?.let { index ->
                focusStatesManagement(index)
            }
    }

    /** Whether this specific item's on-screen area qualifies it as the focused cell. */
    fun BGLazyState.isItemViewBiggerThanThreshold(itemInfo: BGLazyItemInfo): Boolean {
        val viewportStart = viewportStartOffset
        val viewportEnd = viewportEndOffset
        val itemSize = itemInfo.size
        val itemStart = itemInfo.offset

        if (!isValidItemInfo(viewportEnd, itemSize, itemStart)) return false

        val itemEnd = itemStart + itemSize

        val visibleStart = maxOf(itemStart, viewportStart)
        val visibleEnd = minOf(itemEnd, viewportEnd)

        // An item entirely outside the viewport gives a negative span, so it is clamped to 0.
        val visiblePart = (visibleEnd - visibleStart).coerceAtLeast(0)

        return isAboveVisibilityThreshold(visiblePart.toFloat(), itemSize.toFloat())
    }

    /** Ensures the scroll state has valid viewport and item information. */
    private fun isValidItemInfo(viewportEnd: Int, itemSize: Int?, itemStart: Int?): Boolean {
        // A zero viewport end or zero item size yields false.
        return viewportEnd != 0 && itemSize != null && itemSize != 0 && itemStart != null
    }

    fun BGLazyState.isItemIndexBiggerThanThreshold(index: Int): Boolean =
        visibleItemsInfo.any { itemInfo ->
            itemInfo.index == index && isItemViewBiggerThanThreshold(itemInfo)
        }

    fun BGLazyState.firstItemIndexInViewport(): Int? {
        return visibleItemsInfo
            .firstOrNull { isItemViewBiggerThanThreshold(it) }
            ?.index
    }

    suspend fun BGLazyState.animateScrollToMiddle(index: Int) {
        val itemHeight = visibleItemsInfo.firstOrNull()?.size ?: 0
        // The first visible item's size stands in for the target's, so items are assumed to be the
        // same size. Example: a 400px item in a 1000px viewport gives an offset of -300.
        val offset = (itemHeight / 2) - (viewportEndOffset / 2)
        animateScrollToItem(index, offset)
    }

    suspend fun BGLazyState.scrollToMiddle(index: Int) {
        val itemHeight = visibleItemsInfo.firstOrNull()?.size ?: 0
        val offset = (itemHeight / 2) - (viewportEndOffset / 2)
        scrollToItem(index, offset)
    }
}
