/*
 * Shows the fullscreen content inside a Compose AndroidView that wraps a FrameLayout. The
 * FrameLayout is clipped to an outline and tagged with the shared-element transition name. On each
 * update it is set as the activity's sharedElementHost and the feed player is marked expanded. The
 * first update also attaches a ComposeView holding ComposeViewContent with the shared view models.
 * Nothing is shown unless both shared view models are present.
 */
package com.lanmedor.feedCore.fullscreenview

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import com.lanmedor.core.di.BGDaggerViewModelFactory
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.feed.FeedFullscreenTransition
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

internal class BGFullScreenActivityContent(
    private val sharedBaseViewModel: BaseViewModel<*>?,
    private val sharedFeedViewModel: FeedViewModel?,
    private val activity: BGFullScreenActivity,
    private val sharedElementTransitionName: String,
    private val factory: BGDaggerViewModelFactory,
    private val fullScreenComponent: BGComponentModel,
    private val handleBackPress: () -> Unit,
    private val itemIndex: Int,
) {
    @Composable
    operator fun invoke() {
        // Both view models are constructor vals, so this branch is fixed for the instance: the
        // remember calls below run on every composition or on none.
        if (sharedBaseViewModel == null || sharedFeedViewModel == null) return
        // Keyed on activity and transition name, so AndroidView gets the same factory lambda
        // across recompositions.
        val layoutFactory =
            remember(activity, sharedElementTransitionName) {
                { ctx: Context ->
                    FrameLayout(ctx).apply {
                        outlineProvider = FullScreenOutlineProvider(activity, ctx)
                        clipToOutline = true
                        ViewCompat.setTransitionName(this, sharedElementTransitionName)
                    }
                }
            }
        val modifier = Modifier.fillMaxSize()
        val layoutUpdate =
            remember(
                activity,
                sharedFeedViewModel,
                sharedBaseViewModel,
                factory,
                fullScreenComponent,
                handleBackPress,
                itemIndex
            ) {
                { frameLayout: FrameLayout ->
                    activity.sharedElementHost = frameLayout
                    sharedFeedViewModel.setPlayerStateExpanded(true)
                    // The update block can run again on recomposition, so the child check adds the
                    // ComposeView, listener and fallback post only once per FrameLayout.
                    if (frameLayout.childCount == 0) {
                        val composeView = ComposeView(activity)
                        composeView.setContent {
                            ComposeViewContent(
                                itemIndex,
                                sharedBaseViewModel,
                                sharedFeedViewModel,
                                factory,
                                fullScreenComponent,
                                handleBackPress
                            )
                        }
                        frameLayout.addView(composeView)
                        // Runs FullScreenPreDrawRunnable once, just before the ComposeView's first
                        // draw.
                        OneShotPreDrawListener.add(
                            composeView,
                            FullScreenPreDrawRunnable(composeView, activity)
                        )
                        // Starts the enter transition after a delay in case it hasn't started yet
                        activity.transitionFallbackHandler.postDelayed({
                            activity.startEnterTransitionIfNeeded()
                        }, FeedFullscreenTransition.ENTER_TRANSITION_FALLBACK_MS)
                    }
                }
            }
        AndroidView(factory = layoutFactory, modifier = modifier, update = layoutUpdate)
    }
}
