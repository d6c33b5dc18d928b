/*
 * Shows a horizontal row of section chips kept in step with a pager. Each chip's highlight comes
 * from the pager's selection progress for its index, and tapping a chip passes that index to the
 * caller. Page changes scroll the matching chip into view through a BGLazyState wrapper around the
 * row's list state.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.lanmedor.core.components.bgLazyList.BGLazyListDirection
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.model.SectionModel
import com.lanmedor.feedCore.utility.FeedChromeDimens

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
internal fun SectionTitleList(
    sections: List<SectionModel>,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // Keyed on listState, so the wrapper is rebuilt only when the list state itself changes.
    val bgLazyState = remember(listState) { BGLazyState(listState, BGLazyListDirection.HORIZONTAL) }
    // Keep the chip of the current pager page scrolled into view.
    LaunchedEffect(bgLazyState, pagerState, sections.size) {
        // With no sections, lastIndex is -1; raising it to 0 keeps coerceIn's range valid, since
        // coerceIn(0, -1) would throw.
        val lastIndex = sections.lastIndex.coerceAtLeast(0)
        // Scrolls only when the page number changes and clamps it to the chips. For example, page
        // 7 with five sections scrolls to chip 4.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                bgLazyState.scrollChipIntoView(page.coerceIn(0, lastIndex))
            }
    }
    LazyRow(
        state = listState,
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = FeedChromeDimens.spacingLarge),
        horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingMedium)
    ) {
        // Sections without an id use the key "section_<index>". A null or blank title shows as
        // "Section <index + 1>", so index 2 reads "Section 3".
        itemsIndexed(
            sections,
            key = { index, section -> section.id ?: "section_$index" }
        ) { index, section ->
            FeedOptionChip(
                item = FeedChipItem(
                    section.title?.ifBlank { "Section ${index + 1}" } ?: "Section ${index + 1}"
                ),
                selectionProgress = pagerState.pageSelectionProgress(index),
                onClick = { onTabSelected(index) }
            )
        }
    }
}
