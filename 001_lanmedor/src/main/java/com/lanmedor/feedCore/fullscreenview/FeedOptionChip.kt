/*
 * Draws the option chips of the wall's top bar and section tab rows, plus a full-page loading
 * placeholder. A chip's look comes from one number the caller passes in: the selection progress
 * picks a blend between two fixed colour sets and also decides the selected semantics. So a chip
 * can change gradually while the pager is swiped, instead of switching at the end. The loader is a
 * static ring with indeterminate progress semantics, so accessibility services report it as
 * loading.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmedor.feedCore.utility.FeedChromeDimens

/** Chip colours at rest; a selected chip blends towards [selectedChipColors]. */
private val unselectedChipColors = FeedOptionChipColors(
    background = Color.Black.copy(alpha = 0.25f),
    border = Color.White.copy(alpha = 0.4f),
    text = Color.White,
)
/**
 * This is the inverted scheme: a white fill and border with black text, reached at full selection.
 */
private val selectedChipColors = FeedOptionChipColors(
    background = Color.White,
    border = Color.White,
    text = Color.Black,
)

/**
 * One option chip of the wall's top bar or a section tab row. [selectionProgress] (0 = away,
 * 1 = selected) blends the colours, so the chip follows a swipe; above one half it counts as
 * selected. The image is a solid placeholder circle with the label's initial.
 */
@Composable
internal fun FeedOptionChip(
    item: FeedChipItem,
    selectionProgress: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Progress is clamped first, so an overscroll value such as 1.2 is blended as 1 and -0.3 as 0;
    // the chip never goes past either colour set.
    val colors = unselectedChipColors.lerp(selectedChipColors, selectionProgress.coerceIn(0f, 1f))
    // A corner radius of half the height makes both ends fully round, which gives a pill.
    val shape = RoundedCornerShape(FeedChromeDimens.chipHeight / 2)
    // Background and border are drawn before clickable and padding, so the pressed area covers the
    // whole pill and the padding only insets the content.
    Row(
        modifier = modifier
            .height(FeedChromeDimens.chipHeight)
            .background(colors.background, shape)
            .border(1.dp, colors.border, shape)
            .semantics { selected = selectionProgress > 0.5f }
            .clickable(onClick = onClick)
            .padding(horizontal = FeedChromeDimens.spacingLarge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingSmall),
    ) {
        // The circle appears only when showImage is set and there is a URL or initials to show.
        // With a URL but initials off, the circle stays empty, because no image is loaded here.
        if (item.showImage && (item.imageUrl != null || item.showInitials)) {
            Box(
                modifier = Modifier.size(FeedChromeDimens.glyphSize).background(item.placeholderColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (item.showInitials) {
                    // Leading '@' characters are skipped, so "@news" shows "N"; a label that is
                    // empty or made only of '@' shows no letter.
                    BasicText(
                        item.label.trimStart('@').take(1).uppercase(),
                        style = TextStyle(color = item.placeholderTextColor, fontSize = 10.sp),
                    )
                }
            }
        }
        // With maxLines = 1 every chip keeps the same height: a long label is clipped, not
        // wrapped.
        BasicText(item.label, style = TextStyle(color = colors.text, fontSize = 14.sp), maxLines = 1)
    }
}

/** The wall's loading state: a solid ring placeholder in the middle of the page. */
@Composable
fun FeedLoader() {
    // The outer box fills the page only so the ring can be centred in it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(FeedChromeDimens.loaderSize)
                .border(6.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .semantics {
                    contentDescription = "Loading"
                    progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
                }
        )
    }
}
