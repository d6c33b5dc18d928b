package com.lanmedor.feedCore.baseview

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.states.FeedControlState
import com.lanmedor.core.utility.BGLifecycleListener
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerActions
import com.lanmedor.feedCore.fullscreenview.BGFSFeedContainerView
import com.lanmedor.feedCore.fullscreenview.FSFeedOpenedPlayback
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * A feed view: the card list and the full-screen pager its items open in. The feed view model is
 * kept per globalId and joins [FeedViewModelStore] under that key; the view model loads once.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun <T> BaseView(
    baseViewModel: BaseViewModel<T>,
    viewModelFactory: ViewModelProvider.Factory,
    config: ViewTypeConfig?,
    model: BGComponentModel,
    navConfig: BGNavigationConfig?,
) {
    val context = LocalContext.current
    val feedViewModelKey = baseViewModel.globalId
    val feedViewModel: FeedViewModel = viewModel(key = "${feedViewModelKey}_feed", factory = viewModelFactory)
    val navController = rememberNavController()
    baseViewModel.feedViewModelKey = feedViewModelKey
    baseViewModel.navController = navController
    baseViewModel.navConfig = navConfig ?: BGNavigationConfig()
    FeedViewModelStore.put(feedViewModelKey, feedViewModel, baseViewModel)

    LaunchedEffect(baseViewModel) { baseViewModel.load() }
    DisposableEffect(baseViewModel) { BaseViewEffectsDisposable(baseViewModel, context) }

    SharedTransitionLayout {
        NavHost(navController = navController, startDestination = BaseViewConstants.ROOT_ROUTE) {
            composable(BaseViewConstants.ROOT_ROUTE) { entry ->
                BaseViewDestination(
                    baseViewModel, model, feedViewModelKey, feedViewModel, config, this@SharedTransitionLayout,
                    baseViewModel.navConfig,
                )(this, entry)
            }
            composable(
                BaseViewConstants.FULL_SCREEN_ROUTE,
                arguments = listOf(navArgument(BaseViewConstants.INDEX_ARG) { type = NavType.IntType }),
            ) { entry ->
                BaseViewFullScreen(baseViewModel, feedViewModel, model, entry.arguments?.getInt(BaseViewConstants.INDEX_ARG) ?: 0)
            }
        }
    }
}

/**
 * The full-screen pager of the feed, opened at [index]; back returns to the cards.
 */
@Composable
private fun BaseViewFullScreen(baseViewModel: BaseViewModel<*>, feedViewModel: FeedViewModel, model: BGComponentModel, index: Int) {
    FSFeedOpenedPlayback(feedViewModel, index)
    BGFSFeedContainerView(
        clickPosition = index,
        baseViewModel = baseViewModel,
        feedViewModel = feedViewModel,
        fullScreenComponent = model.children?.firstOrNull { it.id == BaseViewHelper.FULL_SCREEN_UI_ID },
        actions = BGFSFeedContainerActions(onBack = {
            feedViewModel.closeFullscreen()
            baseViewModel.navigateBack()
        }),
        showCollapseIcon = true,
    )
}

/** Registers the player config on create; pause and resume pause and play the cards. */
@Composable
fun BaseLifecycleListener(baseViewModel: BaseViewModel<*>, feedViewModel: FeedViewModel) {
    BGLifecycleListener { event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> baseViewModel.registerPlayerConfig(feedViewModel = feedViewModel)
            Lifecycle.Event.ON_PAUSE -> feedViewModel.handleAction(BGPlayerAction.OnBaseViewPause())
            Lifecycle.Event.ON_RESUME -> feedViewModel.handleAction(BGPlayerAction.OnBaseViewPlay())
            else -> {}
        }
    }
}

/**
 * Bottom space kept free for the system navigation bar: only screens of a known type draw under
 * it; a view embedded in a host layout (no screen type) keeps none.
 */
@Composable
fun navBarInsetHeightFor(screenType: String?): Dp =
    if (screenType == null) 0.dp else WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

/** The feed control state behind [state], or the default one when there is none. */
fun baseViewEffectsState(state: State<*>?): FeedControlState = state?.value as? FeedControlState ?: FeedControlState()
