/*
 * Composes the wall's two edge overlays. Each is an EdgeOverlayPager driven by a pair of states
 * from the pager bundle, and its pages exist only while that overlay is open. Composables under
 * the provider that read LocalExploreFeedFocusHandler get a handler for Explore focus requests.
 * That handler switches the view model into Explore feed mode, using sections rebuilt from the
 * host feed. It then resets the left pager in a coroutine. The drawer and camera pages only show
 * content and forward menu taps.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmedor.feedCore.baseview.ExploreFeedFocusRequest
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.baseview.LocalExploreFeedFocusHandler
import com.lanmedor.feedCore.explore.ExploreView
import com.lanmedor.feedCore.fullscreenview.EdgeOverlayPager
import com.lanmedor.feedCore.fullscreenview.OverlayState
import com.lanmedor.feedCore.fullscreenview.SWPagerStateBundle
import com.lanmedor.feedCore.fullscreenview.SWTopContainerActions
import com.lanmedor.feedCore.fullscreenview.toSectionList
import com.lanmedor.feedCore.theme.Gray900
import com.lanmedor.feedCore.theme.darkOverlay
import com.lanmedor.feedCore.theme.gray600
import com.lanmedor.feedCore.utility.FeedChromeDimens
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import kotlinx.coroutines.launch

/**
 * Fixed colours of the camera page: an opaque primary background, a white title and lens ring, and
 * dimmer white text.
 */
private val cameraPageColors = CameraPageColors(
    primaryColor = Color(0xFF3366FF),
    titleColor = Color.White,
    descriptionColor = Color.White.copy(alpha = 0.7f),
    iconCircleBackground = Color.White.copy(alpha = 0.15f),
)

/**
 * The wall's edge overlays, their pages composed only while open: on the left the drawer (page 0) and
 * Explore (page 1), where a card tap puts the wall into Explore mode on that card and closes the
 * overlay; on the right the camera page.
 */
@Composable
fun StandardWallOverlayLayers(
    pagerState: SWPagerStateBundle,
    drawerMenus: SWDrawerBrandMenus?,
    actions: SWTopContainerActions,
    standardWallViewModel: StandardWallViewModel,
) {
    // The scope belongs to this composition, so a launched reset is cancelled if the overlays
    // leave composition.
    val scope = rememberCoroutineScope()
    // The handler is remembered under the view model and bundle keys, so the provided value stays
    // the same across recompositions. The scope is not a key, because rememberCoroutineScope
    // returns the same scope for the whole composition.
    val onExploreFocus: (ExploreFeedFocusRequest) -> Unit = remember(standardWallViewModel, pagerState) {
        { request ->
            enterExploreFeedMode(standardWallViewModel, request)
            // The mode switch has already run by the time this reset starts, because the reset
            // runs in a launched coroutine.
            scope.launch { resetLeftContent(pagerState) }
        }
    }
    // The pagers stay laid out (off screen while closed) so the actions can scroll them; their
    // pages are composed only while the overlay is open.
    val isLeftOpen = pagerState.leftOverlayPagerState.currentValue == OverlayState.Open
    CompositionLocalProvider(LocalExploreFeedFocusHandler provides onExploreFocus) {
        // Both left pages share the open check. While the overlay is closed, neither the drawer
        // nor Explore is composed, and state remembered inside them is lost on each close.
        EdgeOverlayPager(pagerState.leftContentPagerState, pagerState.leftOverlayPagerState) { page ->
            if (isLeftOpen) {
                // Every page other than 0 shows Explore.
                if (page == 0) SWDrawer(drawerMenus, actions) else ExploreView()
            }
        }
    }
    val isRightOpen = pagerState.rightOverlayPagerState.currentValue == OverlayState.Open
    // The right overlay follows the left one's pattern, with reverseLayout set and only the camera
    // page as content.
    EdgeOverlayPager(pagerState.rightContentPagerState, pagerState.rightOverlayPagerState, reverseLayout = true) {
        if (isRightOpen) SWCameraPage(cameraPageColors)
    }
}

/** One Explore tab per section of the host feed when its items carry sections (the tapped card's first), else one tab. */
private fun enterExploreFeedMode(standardWallViewModel: StandardWallViewModel, request: ExploreFeedFocusRequest) {
    // If no host is found under the key, the feed data is empty, so there are no sections and no
    // section id. Explore then opens with one tab at index 0, but still gets the request's click
    // index.
    val host = FeedViewModelStore.getBaseViewModel(request.feedViewModelKey)
    val hostFeedData = host?.feedData?.value.orEmpty()
    // Sections are built only when the host reports hasSection. Otherwise the list stays empty,
    // even if items carry sections.
    val sections = if (host?.hasSection == true) hostFeedData.toSectionList() else emptyList()
    // Worked case: with sections [A, B, C] and the tapped card in B, the index is 1. A tapped card
    // with no section, or one not in the list, gives -1, which is coerced to 0.
    val clickedSectionId = hostFeedData.getOrNull(request.index)?.feedItem?.section?.id
    standardWallViewModel.enterExploreFeedMode(
        feedViewModelKey = request.feedViewModelKey,
        clickIndex = request.index,
        title = request.title,
        sections = sections,
        initialSectionIndex = sections.indexOfFirst { it.id == clickedSectionId }.coerceAtLeast(0),
    )
}

/** The brand's name and menus; the selected menu is marked, a tap selects a menu. */
@Composable
private fun SWDrawer(drawerMenus: SWDrawerBrandMenus?, actions: SWTopContainerActions) {
    Column(
        modifier = Modifier.fillMaxSize().background(Gray900).padding(FeedChromeDimens.spacingXLarge),
        verticalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingLarge),
    ) {
        // With no menus, the drawer shows only its dark padded background.
        if (drawerMenus == null) return@Column
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingMedium)) {
            Box(Modifier.size(FeedChromeDimens.iconSize).background(gray600, CircleShape))
            BasicText(drawerMenus.brandName, style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold))
        }
        // A tap passes the menu's index, not the menu. A menu is marked when it is equal to
        // selectedMenu, so every menu equal to it is marked.
        drawerMenus.menus.forEachIndexed { index, menu ->
            val isSelected = menu == drawerMenus.selectedMenu
            // The highlight is drawn before the click and padding, so it spans the full width,
            // padding included.
            BasicText(
                menu.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { selected = isSelected }
                    .background(if (isSelected) darkOverlay else Color.Transparent)
                    .clickable { actions.onMenuSelection(index) }
                    .padding(FeedChromeDimens.spacingMedium),
                style = TextStyle(color = Color.White, fontSize = 16.sp),
            )
        }
    }
}

/** The camera entry page: a title, a line of text and a placeholder lens. */
@Composable
private fun SWCameraPage(colors: CameraPageColors) {
    // spacedBy with CenterVertically keeps the gaps between the lens, title and text fixed while
    // the group as a whole is centred on the page.
    Column(
        modifier = Modifier.fillMaxSize().background(colors.primaryColor).padding(FeedChromeDimens.spacingXLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingLarge, Alignment.CenterVertically),
    ) {
        // The lens placeholder is a 96dp translucent circle with a 2dp ring in the title colour.
        Box(
            modifier = Modifier.size(96.dp).background(colors.iconCircleBackground, CircleShape).border(2.dp, colors.titleColor, CircleShape)
        )
        BasicText("Camera", style = TextStyle(color = colors.titleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold))
        BasicText("Record a video for the wall", style = TextStyle(color = colors.descriptionColor, fontSize = 14.sp))
    }
}
