package com.lanmedor.feedCore.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.feedCore.baseview.ExploreFeedFocusRequest
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.baseview.LocalBaseViewPlaybackManager
import com.lanmedor.feedCore.baseview.LocalExploreFeedFocusHandler
import com.lanmedor.feedCore.baseview.rememberExploreBaseViewPlaybackManager
import com.lanmedor.feedCore.embed.EmbedView
import com.lanmedor.feedCore.fullscreenview.FeedLoader
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.theme.Gray900
import com.lanmedor.feedCore.theme.lightOverlay
import com.lanmedor.feedCore.utility.FeedChromeDimens
import com.lanmedor.v3.core.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json

/** Unique id of the explore page's card feeds (their view models are kept per embed and this id). */
private const val EXPLORE_UNIQUE_ID = "explore"

/** Height of one card feed of the explore page. */
private val exploreFeedHeight = 320.dp

/**
 * The studio explore page: the layout file for the login state (its title and items, an "embed"
 * item as its card feed, any other item as its title) and the brands. A card tap asks the focus
 * handler provided around this view (the wall's Explore mode); without one the card is soft-focused
 * in its own feed. When focus does not apply (logged out), the card opens full screen.
 */
@Composable
fun ExploreView() {
    val context = LocalContext.current
    val factory = remember { provideFeedComponent(context).viewModelFactory() }
    val viewModel: ExploreViewModel = viewModel(factory = factory)
    LaunchedEffect(viewModel) { viewModel.load() }
    // The bundled wall UI carries the full-screen component the cards open into.
    val feedModel = remember {
        runCatching {
            context.resources.openRawResource(R.raw.sw_json_ui).bufferedReader().use { reader ->
                Json.decodeFromString(BGComponentModel.serializer(), reader.readText())
            }
        }.getOrNull() ?: BGComponentModel()
    }
    val focusHandler = LocalExploreFeedFocusHandler.current ?: remember { ::focusInHostFeed }
    // Explore shows several feeds: one multi-feed playback manager for all of them.
    val playbackManager = LocalBaseViewPlaybackManager.current ?: rememberExploreBaseViewPlaybackManager()

    val layout = viewModel.exploreViewJson
    if (viewModel.isLoading) {
        FeedLoader()
        return
    }
    CompositionLocalProvider(
        LocalExploreFeedFocusHandler provides focusHandler,
        LocalBaseViewPlaybackManager provides playbackManager,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(Gray900).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingLarge),
        ) {
            layout?.string("title")?.let { title ->
                BasicText(
                    title,
                    modifier = Modifier.padding(FeedChromeDimens.spacingXLarge),
                    style = TextStyle(color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold),
                )
            }
            ExploreBrands(viewModel)
            layout?.get("items")?.jsonArray.orEmpty().forEach { element ->
                val item = element.jsonObject
                item.string("title")?.let { title ->
                    BasicText(
                        title,
                        modifier = Modifier.padding(horizontal = FeedChromeDimens.spacingXLarge),
                        style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                    )
                }
                val embedId = item.string("embedId")
                if (item.string("type") == "embed" && embedId != null) {
                    Box(modifier = Modifier.fillMaxWidth().height(exploreFeedHeight)) {
                        EmbedView(embedId, EXPLORE_UNIQUE_ID, ViewConfig(), feedModel)
                    }
                }
            }
        }
    }
}

@Composable
private fun ExploreBrands(viewModel: ExploreViewModel) {
    Row(
        modifier = Modifier.padding(horizontal = FeedChromeDimens.spacingXLarge),
        horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingLarge),
    ) {
        viewModel.brandItemList.orEmpty().forEach { brand ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FeedChromeDimens.spacingSmall)) {
                Box(Modifier.size(FeedChromeDimens.iconInnerSize).background(lightOverlay, CircleShape))
                BasicText(brand.name.orEmpty(), style = TextStyle(color = Color.White, fontSize = 14.sp))
            }
        }
    }
}

/** Soft focus: the host feed's card focus moves to the item and its list scrolls there. */
private fun focusInHostFeed(request: ExploreFeedFocusRequest) {
    val feedViewModel = FeedViewModelStore.getFeedViewModel(request.feedViewModelKey) ?: return
    feedViewModel.syncCardFocusIndex(request.index)
    feedViewModel.requestScrollFeedToIndex(request.index, true)
}

private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
