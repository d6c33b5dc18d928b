/*
 * Opens a feed's fullscreen pager in its own activity. It reads a feed key and an item index from
 * the intent, takes the shared view models stored under that key, and builds the content. The
 * enter transition is postponed until startEnterTransitionIfNeeded runs. Both system back and the
 * in-UI back go through handleBackPress, which asks the feed view model for the card's bounds and
 * animates the host onto them before finishing. The component tree comes from intent JSON or the
 * bundled UI resource. The composables below wrap the view models in a SectionedFeedParam and pick
 * either the sectioned host or the plain pager.
 */
package com.lanmedor.feedCore.fullscreenview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.lanmedor.core.di.BGDaggerViewModelFactory
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.baseview.BaseViewHelper
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.feed.FeedFullscreenTransition
import com.lanmedor.feedCore.feed.FeedFullscreenTransitionNames
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.standardwall.SWFullScreenConfig
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.v3.core.R
import kotlinx.serialization.json.Json

/**
 * A feed's full-screen pager in its own activity, over the shared view models the feed stored in
 * [FeedViewModelStore] under its key. The enter transition waits for the first draw; back collapses
 * the host onto the item's card (or just finishes when the card is not on screen).
 */
class BGFullScreenActivity : ComponentActivity() {
    /** The clipped host the shared element transition and the collapse animate. */
    var sharedElementHost: FrameLayout? = null
    /**
     * A handler on the main looper; any messages still pending on it are removed in onDestroy so
     * they cannot run after the activity is destroyed.
     */
    val transitionFallbackHandler = Handler(Looper.getMainLooper())
    /** Corner radius of the host's outline, in dp. */
    var outlineCornerDp = 0f
    /**
     * Guards against a second start of the postponed transition.
     */
    private var enterTransitionStarted = false
    /**
     * The index the activity was opened at; back falls back to it when the view model has no valid
     * share index.
     */
    private var itemIndex = 0
    /**
     * This is null when the store has no feed view model under the key; back then just finishes.
     */
    private var sharedFeedViewModel: FeedViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is held until startEnterTransitionIfNeeded runs, so it does not begin
        // before the content has drawn.
        postponeEnterTransition()
        // A missing extra becomes an empty key for the store lookups.
        val feedKey = intent.getStringExtra(EXTRA_FEED_KEY).orEmpty()
        itemIndex = intent.getIntExtra(EXTRA_ITEM_INDEX, 0)
        sharedFeedViewModel = FeedViewModelStore.getFeedViewModel(feedKey)
        val content = BGFullScreenActivityContent(
            sharedBaseViewModel = FeedViewModelStore.getBaseViewModel(feedKey),
            sharedFeedViewModel = sharedFeedViewModel,
            activity = this,
            sharedElementTransitionName = FeedFullscreenTransitionNames.forItem(feedKey, itemIndex),
            factory = provideFeedComponent(this).viewModelFactory(),
            fullScreenComponent = fullScreenComponent(),
            handleBackPress = ::handleBackPress,
            itemIndex = itemIndex,
        )
        setContent { content() }
        // Registering this callback sends system back through the collapse animation instead of
        // the default finish.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
    }

    fun startEnterTransitionIfNeeded() {
        // Later calls return at once, so startPostponedEnterTransition runs at most once for each
        // activity instance.
        if (enterTransitionStarted) return
        enterTransitionStarted = true
        startPostponedEnterTransition()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on the handler.
        transitionFallbackHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Collapses onto the card of the item shown now (the share index follows the pager). */
    private fun handleBackPress() {
        val feedViewModel = sharedFeedViewModel
        val host = sharedElementHost
        if (feedViewModel == null || host == null) {
            finish()
            return
        }
        // A negative share index falls back to the opening index. For example, -1 with itemIndex 3
        // collapses onto card 3, while a share index of 5 collapses onto card 5.
        val index = feedViewModel.fullscreenShareIndex.value.takeIf { it >= 0 } ?: itemIndex
        // The callback gets the card's screen bounds, or null when the card is not on screen, in
        // which case the activity finishes without animating.
        feedViewModel.beginActivityCollapse(index) { bounds ->
            if (bounds == null) {
                finish()
            } else {
                // The corner radius is animated from the host's current radius to the card's
                // radius. Each step stores the new value and calls invalidateOutline, so the host
                // rebuilds its outline; finish runs when the animation ends.
                FSPActivityCollapseAnimator.animateToCard(
                    host = host,
                    targetScreenRect = bounds,
                    startCornerDp = outlineCornerDp,
                    endCornerDp = FeedFullscreenTransition.CARD_CORNER_DP,
                    onCornerRadiusChanged = { corner ->
                        outlineCornerDp = corner
                        host.invalidateOutline()
                    },
                    onEnd = { finish() },
                )
            }
        }
    }

    /** The component tree passed by the opener, else the "full_screen_ui" of the bundled UI JSON. */
    private fun fullScreenComponent(): BGComponentModel {
        // If the intent's JSON is missing or fails to decode, the code falls through to the
        // bundled resource instead of throwing.
        intent.getStringExtra(EXTRA_FULL_SCREEN_COMPONENT)?.let { json ->
            runCatching { Json.decodeFromString(BGComponentModel.serializer(), json) }.getOrNull()?.let { return it }
        }
        // A read or parse failure, or a missing child with the fullscreen id, yields an empty
        // BGComponentModel.
        return runCatching {
            resources.openRawResource(R.raw.sw_json_ui).bufferedReader().use { reader ->
                Json.decodeFromString(BGComponentModel.serializer(), reader.readText())
            }
        }.getOrNull()?.children?.find { it.id == BaseViewHelper.FULL_SCREEN_UI_ID } ?: BGComponentModel()
    }

    /**
     * Intent extra keys shared by intent() and onCreate.
     */
    companion object {
        private const val EXTRA_FEED_KEY = "feed_view_model_key"
        private const val EXTRA_ITEM_INDEX = "item_index"
        private const val EXTRA_FULL_SCREEN_COMPONENT = "full_screen_component"

        /** Opens the feed stored under [feedViewModelKey] at [itemIndex]. */
        fun intent(
            context: Context,
            feedViewModelKey: String,
            itemIndex: Int,
            fullScreenComponent: BGComponentModel? = null,
        ): Intent = Intent(context, BGFullScreenActivity::class.java)
            .putExtra(EXTRA_FEED_KEY, feedViewModelKey)
            .putExtra(EXTRA_ITEM_INDEX, itemIndex)
            .apply {
                // The component travels as a JSON string; it is left out when null, so the
                // activity falls back to the bundled resource.
                fullScreenComponent?.let {
                    putExtra(EXTRA_FULL_SCREEN_COMPONENT, Json.encodeToString(BGComponentModel.serializer(), it))
                }
            }
    }
}

/**
 * The activity's content over the shared view models, from [itemIndex]: the section tabs for a
 * sectioned feed, else the pager; its back is the activity's.
 */
@Composable
internal fun ComposeViewContent(
    itemIndex: Int,
    sharedBaseViewModel: BaseViewModel<*>,
    sharedFeedViewModel: FeedViewModel,
    factory: BGDaggerViewModelFactory,
    fullScreenComponent: BGComponentModel,
    handleBackPress: () -> Unit,
) {
    FSFeedOpenedPlayback(sharedFeedViewModel, itemIndex)
    // Rebuilt only when one of its inputs changes; the actions wrap the activity's back, so the
    // pager's back also collapses onto the card.
    val param = remember(sharedBaseViewModel, sharedFeedViewModel, factory, fullScreenComponent, handleBackPress) {
        SectionedFeedParam(
            hostBaseViewModel = sharedBaseViewModel,
            hostFeedViewModel = sharedFeedViewModel,
            factory = factory,
            fullScreenConfig = SWFullScreenConfig(fullScreenComponent, playerConfig = null),
            actions = BGFSFeedContainerActions(onBack = handleBackPress),
        )
    }
    // The opening item index is passed on as the click position.
    SectionFeedContent(param, itemIndex)
}

/**
 * Picks the sectioned host or the plain pager for the shared feed.
 */
@Composable
private fun SectionFeedContent(
    param: SectionedFeedParam,
    clickPosition: Int
) {
    val hostBaseViewModel = param.hostBaseViewModel

    // Collecting feedData makes this composable recompose, and re-check hasSection, whenever the
    // feed data changes.
    val feedData by hostBaseViewModel.feedData.collectAsState()
    // Re-evaluated whenever the feed data changes
    val hasSection = remember(feedData) { hostBaseViewModel.hasSection }

    if (hasSection) {
        SectionedFeedHost(
            param = param,
            clickPosition = clickPosition,
        )
    } else {
        // Without sections, the pager is shown directly with a collapse icon, and its back is
        // taken from the param's actions.
        BGFSFeedContainerView(
            clickPosition,
            baseViewModel = hostBaseViewModel,
            feedViewModel = param.hostFeedViewModel,
            fullScreenComponent = param.fullScreenConfig.component,
            actions = BGFSFeedContainerActions(onBack = param.actions.onBack),
            showCollapseIcon = true,
        )
    }
}
