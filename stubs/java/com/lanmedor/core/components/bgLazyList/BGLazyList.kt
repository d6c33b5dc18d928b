/*
 * Core SDK stand-in: a lazy list of cells, one or more per line, and the state the feed reads
 * its visible cells from and scrolls with.
 */
package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

enum class BGLazyListDirection { HORIZONTAL, VERTICAL }

/** One visible cell: its data index, its line's offset and size along the list, and its place across. */
data class BGLazyItemInfo(
    val index: Int,
    val offset: Int,
    val size: Int,
    val width: Int,
    val height: Int,
    val column: Int?,
    val row: Int?,
)

/** A [LazyListState] whose lines each hold [cellsPerLine] cells ([BGLazyList] sets it from its model). */
class BGLazyState(val listState: LazyListState, val direction: BGLazyListDirection) {
    internal var cellsPerLine: Int = 1
    internal var cellCount: Int = 0

    val visibleItemsInfo: List<BGLazyItemInfo>
        get() {
            val info = listState.layoutInfo
            val vertical = direction == BGLazyListDirection.VERTICAL
            val across = if (vertical) info.viewportSize.width else info.viewportSize.height
            val cellAcross = across / cellsPerLine
            return info.visibleItemsInfo.flatMap { line ->
                (0 until cellsPerLine).mapNotNull { position ->
                    val index = line.index * cellsPerLine + position
                    if (index >= cellCount) return@mapNotNull null
                    BGLazyItemInfo(
                        index = index,
                        offset = line.offset,
                        size = line.size,
                        width = if (vertical) cellAcross else line.size,
                        height = if (vertical) line.size else cellAcross,
                        column = if (vertical) position else null,
                        row = if (vertical) null else position,
                    )
                }
            }
        }

    val totalItemsCount: Int get() = cellCount
    val viewportStartOffset: Int get() = listState.layoutInfo.viewportStartOffset
    val viewportEndOffset: Int get() = listState.layoutInfo.viewportEndOffset

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int) =
        listState.animateScrollToItem(index / cellsPerLine, scrollOffset)

    suspend fun scrollToItem(index: Int, scrollOffset: Int) =
        listState.scrollToItem(index / cellsPerLine, scrollOffset)

    /** Scrolls only when the cell at [index] is not wholly in the viewport. */
    suspend fun scrollChipIntoView(index: Int) {
        val cell = visibleItemsInfo.firstOrNull { it.index == index }
        if (cell == null || cell.offset < viewportStartOffset || cell.offset + cell.size > viewportEndOffset) {
            animateScrollToItem(index, 0)
        }
    }
}

data class BGLazyListModel<T>(
    val state: BGLazyState,
    val dataList: List<T>,
    val noOfRows: Int,
    val noOfColumns: Int,
    val spacingBetweenCells: Dp,
    val padding: PaddingValues,
    val key: (T) -> Any,
    val contentType: (T) -> Any,
)

/** Vertical lists put [BGLazyListModel.noOfColumns] cells on a line, horizontal ones [BGLazyListModel.noOfRows]. */
@Composable
fun <T> BGLazyList(
    modifier: Modifier,
    direction: BGLazyListDirection,
    lazyListModel: BGLazyListModel<T>,
    content: @Composable (T) -> Unit,
) {
    val model = lazyListModel
    val perLine = (if (direction == BGLazyListDirection.VERTICAL) model.noOfColumns else model.noOfRows).coerceAtLeast(1)
    model.state.cellsPerLine = perLine
    model.state.cellCount = model.dataList.size
    val lines = model.dataList.chunked(perLine)
    val arrangement = Arrangement.spacedBy(model.spacingBetweenCells)
    if (direction == BGLazyListDirection.VERTICAL) {
        LazyColumn(modifier, model.state.listState, model.padding, verticalArrangement = arrangement) {
            items(lines, key = { model.key(it.first()) }, contentType = { model.contentType(it.first()) }) { line ->
                Row(horizontalArrangement = arrangement) {
                    line.forEach { Box(Modifier.weight(1f)) { content(it) } }
                    repeat(perLine - line.size) { Box(Modifier.weight(1f)) }
                }
            }
        }
    } else {
        LazyRow(modifier, model.state.listState, model.padding, horizontalArrangement = arrangement) {
            items(lines, key = { model.key(it.first()) }, contentType = { model.contentType(it.first()) }) { line ->
                Column(verticalArrangement = arrangement) {
                    line.forEach { content(it) }
                }
            }
        }
    }
}
