/*
 * Turns a BaseView's component model and loaded state into the on-screen card list. The layout
 * JSON is decoded once per model and supplies direction, spacing and an item cap. The feed cell
 * and full-screen children are picked from model.children by id, and passed with the view model's
 * columns, rows and aspect ratio to BGFeedListContent. Control state and the full-screen open
 * index are collected from the feed view model, so focus moves and open or close recompose the
 * list. Whether placeholders or the list show rests only on feedData being empty and on three
 * loading flags.
 */
package com.lanmedor.feedCore.baseview

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmedor.core.components.bgLazyList.BGLazyState
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.BGTextStyle
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.UiState
import com.lanmedor.core.utility.Utility.toComposeColorOrNull
import com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer.BGFeedLayoutModel
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.HeaderData
import kotlinx.coroutines.launch

/**
 * The card list of a BaseView: the header, placeholder cells while nothing has loaded, then the
 * cells. It reports the feed's visibility to the playback manager, hands the list state to the
 * feed view model for its viewport queries, and runs the scroll effects: focus and paging when a
 * scroll ends, re-targeting when the focused cell leaves the viewport.
 */
@Composable
internal fun BaseViewContent(
    model: BGComponentModel,
    config: ViewTypeConfig?,
    sharedTransitionScope: SharedTransitionScope,
    navConfig: BGNavigationConfig,
    feedViewModel: FeedViewModel,
    baseViewModel: BaseViewModel<*>,
    feedVideoData: List<FeedCellVideoState>,
    brandConfigLoadingStatus: Boolean,
    brandConfigInitializingStatus: Boolean,
    componentState: UiState<*>,
    feedState: UiState<List<String>>,
    feedData: List<FeedCellUIState>,
    headerData: HeaderData?,
    adjustedFullHeight: Dp,
    navBarInsetHeight: Dp,
    isVerticalDynamicHeight: Boolean,
    screenType: String?,
    playbackManager: BaseViewPlaybackManager,
    feedViewModelKey: String,
) {
    val context = LocalContext.current
    // Decoded again only when model changes. A missing layout or any decoding failure gives null,
    // and the uses below then fall back: spacing to 8 dp and no cap on visible items.
    val layout = remember(model) {
        model.layout?.let { runCatching { AnyCodable.json.decodeFromJsonElement(BGFeedLayoutModel.serializer(), it.rawValue) }.getOrNull() }
    }
    // Direction comes from the decoded layout together with the view model's layoutType, and it
    // keys the BGLazyState built below.
    val direction = BaseViewHelper.resolveDirection(layout, baseViewModel.layoutType)
    // layout.spacing is read as dp units: a spacing of 12 gives 12.dp, and an absent one gives
    // 8.dp.
    val spacing = (layout?.spacing ?: 8).dp
    val listState = rememberLazyListState()
    // Rebuilt only when the list state or the direction changes. A new instance restarts both
    // LaunchedEffects keyed on it.
    val bgLazyState = remember(listState, direction) { BGLazyState(listState, direction) }
    // Assigned on every recomposition, so the feed view model holds the lazy state and
    // dynamic-height flag of the current composition.
    feedViewModel.bgLazyState = bgLazyState
    feedViewModel.isDynamicHeightFeed = isVerticalDynamicHeight
    // There is one handler per globalId, and it forwards each player action back into
    // feedViewModel.handleAction.
    val playerHandler = remember(baseViewModel.globalId) {
        BGPlayerHandler(baseViewModel.globalId, baseViewModel.playerManager) { feedViewModel.handleAction(it) }
    }
    // Falls back to a default BGComponentModel instead of null when no child has the feed cell id,
    // so the cells always receive a model.
    val child = model.children?.firstOrNull { it.id == BaseViewHelper.FEED_CELL_UI_ID } ?: BGComponentModel()
    // The same fallback applies to the full-screen component.
    val fullScreenComponent = model.children?.firstOrNull { it.id == BaseViewHelper.FULL_SCREEN_UI_ID } ?: BGComponentModel()
    val openIndex = feedViewModel.fullscreenOpenIndex.collectAsState()
    // A negative open index means nothing is open full screen and maps to null: -1 gives null, 3
    // gives 3. Readers recompose only when the mapped value changes.
    val fsOpenIndex = remember { derivedStateOf { openIndex.value.takeIf { it >= 0 } } }
    // The control state flow is fetched once per globalId, so recompositions do not open a new
    // subscription.
    val controlState = remember(baseViewModel.globalId) { feedViewModel.getFeedControlState() }.collectAsState()

    // Keyed on bgLazyState, so a new lazy state cancels this collection and starts it again.
    // BaseViewEffectsMapFlow turns each index into an in-viewport flag for the focused cell,
    // judged against controlState.
    LaunchedEffect(bgLazyState) {
        // The first visible cell moved: re-target the player if the focused cell left the viewport.
        BaseViewEffectsMapFlow(snapshotFlow { listState.firstVisibleItemIndex }, feedViewModel, controlState)
            .collect(BaseViewEffectsViewportCollector(feedViewModel))
    }
    // Keying on feedData.isNotEmpty() instead of feedData restarts the effect only on the switch
    // between empty and non-empty. Pages appended to a non-empty list do not restart it.
    LaunchedEffect(bgLazyState, isVerticalDynamicHeight, feedData.isNotEmpty()) {
        // A scroll ended (or the first cells arrived): focus the cell in view and load the next
        // page near the end.
        BaseViewEffectsAutoScrollFilter(snapshotFlow { listState.isScrollInProgress }).collect(
            BaseViewEffectsManageScrollCollector(
                manageScrollCompletion = {
                    if (isVerticalDynamicHeight) {
                        // Dynamic-height lists hand completion to scrollCompletionAfterDelay in a
                        // child coroutine of this effect. That coroutine is cancelled with the
                        // effect whenever a key changes.
                        launch { scrollCompletionAfterDelay(feedViewModel, controlState) }
                    } else {
                        // configureScrollCompletion is a BaseViewHelper extension, hence the with.
                        // Its focus callback sends OnScrollComplete for the index it picks, and
                        // its pagination callback calls loadNextPage.
                        with(BaseViewHelper) {
                            bgLazyState.configureScrollCompletion(
                                focusStatesManagement = { index -> feedViewModel.handleAction(BGPlayerAction.OnScrollComplete(index)) },
                                pagination = { baseViewModel.loadNextPage() },
                            )
                        }
                    }
                },
                currentControlState = controlState,
            )
        )
    }

    // The bottom padding keeps the list above the navigation bar inset, which navBarInsetHeightFor
    // makes zero for views with no screen type.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = navBarInsetHeight)
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // Compares the height of the column's window bounds with its full laid-out height,
                // e.g. 300 of 600 px on screen. The result and the top edge are reported under
                // this feed's key.
                playbackManager.reportVisibility(
                    feedViewModelKey,
                    BaseViewHelper.visiblePercent(bounds.height, coordinates.size.height.toFloat()),
                    bounds.top,
                )
            },
    ) {
        // The header draws before both branches, so it stays visible while placeholders show.
        headerData?.let { FeedHeader(it) }
        // Placeholders need an empty list and at least one loading flag. An empty list with
        // nothing loading takes the else branch and draws an empty list.
        if (feedData.isEmpty() && (componentState.isLoading || feedState.isLoading || brandConfigLoadingStatus)) {
            // Placeholder cells while the feed has nothing to show yet.
            Column(verticalArrangement = Arrangement.spacedBy(spacing), modifier = Modifier.padding(horizontal = spacing)) {
                // Each placeholder uses the view model's aspect ratio, the same value the real
                // cells receive.
                repeat(BaseViewHelper.NO_OF_SHIMMER_CELLS) {
                    Spacer(Modifier.fillMaxWidth().aspectRatio(baseViewModel.aspectRatio).background(Color(0x1F000000)))
                }
            }
        } else {
            // The list area is fixed to adjustedFullHeight. BGFeedListContent returns a function
            // that is applied to this BoxWithConstraints scope.
            BoxWithConstraints(Modifier.fillMaxWidth().height(adjustedFullHeight)) {
                // maxItems caps the visible cells: a cap of 4 on 10 loaded items shows the first
                // 4, and no cap shows all. The focus index and the derived open index go in so the
                // cells can tell which one is active.
                BGFeedListContent(
                    isDynamicHeight = isVerticalDynamicHeight,
                    spacing = spacing,
                    noOfColumns = baseViewModel.columns,
                    aspectRatio = baseViewModel.aspectRatio,
                    visibleFeedData = layout?.maxItems?.let { feedData.take(it) } ?: feedData,
                    bgLazyState = bgLazyState,
                    noOfRows = baseViewModel.rows,
                    direction = direction,
                    sharedTransitionScope = sharedTransitionScope,
                    baseViewModel = baseViewModel,
                    feedViewModel = feedViewModel,
                    fsActiveIndex = controlState.value.currentFocusIndex,
                    fsOpenIndex = fsOpenIndex,
                    feedVideoData = feedVideoData,
                    child = child,
                    playerHandler = playerHandler,
                    themeModel = baseViewModel.themeRepository.theme,
                    designSystem = baseViewModel.designSystemProvider,
                    analyticsTracker = baseViewModel.analyticsTracker,
                    fullScreenComponent = fullScreenComponent,
                    exploreFeedTitle = headerData?.title.orEmpty(),
                    reactionKeys = baseViewModel.brandConfigRepository.getBrand()?.reactions?.keys,
                    feedKey = feedViewModelKey,
                    playbackManager = playbackManager,
                    context = context,
                )(this)
            }
        }
    }
}

/** Title and subtitle of the feed, in the colours the embed or placement sets. */
@Composable
private fun FeedHeader(headerData: HeaderData) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A null or blank title draws nothing. A colour that toComposeColorOrNull cannot turn into
        // a Color falls back to black.
        headerData.title?.takeIf { it.isNotBlank() }?.let { title ->
            BGText(BGTextModel(title, textStyle = BGTextStyle(TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                color = headerData.headingTextColor?.toComposeColorOrNull() ?: Color.Black))))
        }
        // The subtitle follows the same rule with dark grey as its fallback. Each line is skipped
        // on its own, so a subtitle can show without a title.
        headerData.subTitle?.takeIf { it.isNotBlank() }?.let { subTitle ->
            BGText(BGTextModel(subTitle, textStyle = BGTextStyle(TextStyle(fontSize = 14.sp,
                color = headerData.subHeadingTextColor?.toComposeColorOrNull() ?: Color.DarkGray))))
        }
    }
}
