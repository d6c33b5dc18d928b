/*
 * Builds the wall's top bar, driven by the menu pager's state. The current page picks which chip
 * is scrolled into view, and each chip's selection progress is read from the same pager by its
 * index. A chip tap reports that index through the actions, so chip order must match the menu
 * pager's page order. The three round buttons only forward clicks to their own action callbacks.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.feedCore.standardwall.SWFeedOptionModel
import com.lanmedor.feedCore.standardwall.StandardWallChrome
import com.lanmedor.feedCore.utility.FeedChromeDimens

/**
 * Shared by all three action buttons: a translucent white circle behind white text.
 */
private val topActionIconColors = SWTopActionIconColors(
    innerBackground = Color.White.copy(alpha = 0.2f),
    iconTint = Color.White,
)

/**
 * The wall's top bar over its scrim: the drawer button, one chip per feed option (the chip of the
 * menu pager's page is selected and kept in view), the explore button and the camera button.
 */
@Composable
fun StandardWallTopContainer(
    pagerState: SWPagerStateBundle,
    actions: SWTopContainerActions,
    modifier: Modifier = Modifier,
    feedOptions: List<SWFeedOptionModel>,
) {
    val menuPagerState = pagerState.menuPagerState
    // The chip row keeps its own scroll state, apart from the pager; it moves only through the
    // effect below or by the user's drag.
    val listState = rememberLazyListState()
    // The effect is keyed on the page and the option count, so a new page or a resized list
    // scrolls again. The range check skips a page with no chip, for example page 4 when three
    // options remain.
    LaunchedEffect(menuPagerState.currentPage, feedOptions.size) {
        if (menuPagerState.currentPage in feedOptions.indices) listState.animateScrollToItem(menuPagerState.currentPage)
    }
    // The scrim is composed first, so it lies behind the row inside the box.
    Box(modifier = modifier.fillMaxWidth()) {
        StandardWallChrome.TopScrim()
        Row(
            modifier = Modifier.fillMaxWidth().padding(FeedChromeDimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingMedium),
        ) {
            // Buttons sit left to right as Menu, the chips, Explore and Camera. The chip row takes
            // all the width the buttons leave.
            SWTopActionIcon("Menu", actions.onHamburgerClick)
            LazyRow(
                state = listState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = FeedChromeDimens.spacingSmall),
                horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingMedium),
            ) {
                // Keys by stableId, so a chip keeps its state when options are inserted or
                // reordered; LazyRow rejects two items with the same key. The index, not the
                // option, is passed both to the progress lookup and to the click.
                itemsIndexed(feedOptions, key = { _, option -> option.stableId }) { index, option ->
                    FeedOptionChip(
                        item = option.toFeedChipItem(),
                        selectionProgress = menuPagerState.pageSelectionProgress(index),
                        onClick = { actions.onFeedOptionSelection(index) },
                    )
                }
            }
            SWTopActionIcon("Explore", actions.onExploreClick)
            SWTopActionIcon("Camera", actions.onCameraClick)
        }
    }
}

/** A round action button; placeholder art: its word in a pill (no icon art). */
@Composable
private fun SWTopActionIcon(description: String, onClick: () -> Unit) {
    // The outer box gives the minimum touch area and carries the button semantics and the click.
    // The inner pill is only drawn; defaultMinSize lets both boxes grow for a longer word.
    Box(
        modifier = Modifier
            .defaultMinSize(FeedChromeDimens.iconSize, FeedChromeDimens.iconSize)
            .semantics {
                contentDescription = description
                role = Role.Button
            }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .defaultMinSize(FeedChromeDimens.iconInnerSize, FeedChromeDimens.iconInnerSize)
                .background(topActionIconColors.innerBackground, CircleShape)
                .padding(horizontal = FeedChromeDimens.spacingSmall),
            contentAlignment = Alignment.Center,
        ) {
            // The design system's body style is reused, with only its colour changed to the icon
            // tint.
            BGText(BGTextModel(description, textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(topActionIconColors.iconTint), maxLines = 1))
        }
    }
}
