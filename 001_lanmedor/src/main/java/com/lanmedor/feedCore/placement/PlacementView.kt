package com.lanmedor.feedCore.placement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.model.viewTypeConfigKey
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.baseview.BaseView
import com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer.BGFeedContentModel
import com.lanmedor.feedCore.viewmodel.PlacementViewModel

/**
 * PlacementView - Entry point for generic placement views
 * 
 * Creates the PlacementViewModel through the feed component's ViewModel factory
 * and passes it down to BaseView for rendering.
 * 
 * @param placementId Placement identifier
 * @param styleId Style identifier of the placement
 * @param uniqueId Unique identifier for this view instance
 * @param viewConfig View config passed on to the ViewModel
 * @param model Component model with config and content payloads.
 * @param navConfig Navigation config passed on to BaseView.
 */
@Composable
fun PlacementView(
    placementId: String,
    styleId: String,
    uniqueId: String,
    viewConfig: ViewConfig,
    model: BGComponentModel,
    navConfig: BGNavigationConfig? = BGNavigationConfig()
) {
    val context = LocalContext.current

    val feedComponent = provideFeedComponent(context)
    // Fetched once per composition entry and reused across recompositions.
    val factory = remember { feedComponent.viewModelFactory() }
    // A config that fails to decode becomes null instead of crashing composition, and the
    // ViewModel is then configured without a feed config.
    val feedJsonConfig = model.config?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                deserializer = BGFeedListConfig.serializer(),
                element = it.rawValue
            )
        } catch (e: Exception) {
            null
        }
    }

    // Absent or undecodable content leaves brandId null.
    val feedContent = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                deserializer = BGFeedContentModel.serializer(),
                element = it.rawValue
            )
        } catch (e: Exception) {
            null
        }
    }

    // The ViewModel cache key is derived from the placement config.
    val placementConfig = remember(placementId, styleId, uniqueId) {
        ViewTypeConfig.PlacementConfig(
            placementId = placementId,
            styleId = styleId,
            uniqueId = uniqueId
        )
    }
    val cacheKey = viewTypeConfigKey(placementConfig, "placement")
    // Resolve the owner explicitly and fail fast when none is provided.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The key scopes the instance, so each placementId, styleId and uniqueId combination gets its
    // own ViewModel in the owner's store. Recomposing with the same key returns the existing
    // instance.
    val placementViewModel = viewModel<PlacementViewModel>(
        viewModelStoreOwner = owner,
        key = cacheKey,
        factory = factory
    )

    // This runs on every recomposition, so configure must accept repeated calls with unchanged
    // values.
    placementViewModel.configure(
        globalId = cacheKey,
        placementId = placementId,
        styleId = styleId,
        uniqueId = uniqueId,
        viewTypeConfig = placementConfig,
        viewConfig = viewConfig,
        autoPlayConfig = feedJsonConfig,
        contentBrandId = feedContent?.contentBrandId
    )

    BaseView(
        baseViewModel = placementViewModel,
        viewModelFactory = factory,
        config = ViewTypeConfig.PlacementConfig(
            placementId = placementId,
            styleId = styleId,
            uniqueId = uniqueId
        ),
        model = model,
        navConfig = navConfig,
    )
}
