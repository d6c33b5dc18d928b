/*
 * Composable that renders one embed. It reads the optional list config from the model, gets an
 * EmbedViewModel stored under a key built from the embed ids, configures it, and then delegates
 * the drawing to BaseView with the same factory and model.
 */
package com.lanmedor.feedCore.embed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.model.viewTypeConfigKey
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.feedCore.baseview.BaseView
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.viewmodel.EmbedViewModel
import kotlinx.serialization.json.decodeFromJsonElement

@Composable
fun EmbedView(
    embedId: String,
    uniqueId: String,
    viewConfig: ViewConfig,
    model: BGComponentModel,
    navConfig: BGNavigationConfig? = BGNavigationConfig()
) {
    val context = LocalContext.current
    val feedComponent = provideFeedComponent(context)
    // remember keeps the first factory across recompositions, although provideFeedComponent still
    // runs on every composition.
    val viewModelFactory = remember { feedComponent.viewModelFactory() }

    // A null or undecodable config becomes null, so bad JSON is treated as "no config" and does
    // not crash the composition.
    val feedConfig = model.config?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGFeedListConfig>(it.rawValue)
        } catch (e: Exception) {
            null
        }
    }

    val viewTypeConfig = ViewTypeConfig.EmbedConfig(embedId = embedId, uniqueId = uniqueId)

    // Because the key comes from both ids, each embedId/uniqueId pair gets its own view model in
    // the store, and repeated embeds with the same pair share one.
    val vmKey = viewTypeConfigKey(viewTypeConfig, "embed")

    // On recomposition, viewModel returns the instance already stored under vmKey, so configure
    // runs again on that same object each time.
    val vm: EmbedViewModel = viewModel(key = vmKey, factory = viewModelFactory)
    // Configure before rendering BaseView
    vm.configure(vmKey, embedId, uniqueId, viewTypeConfig, viewConfig, feedConfig)

    BaseView(
        baseViewModel = vm,
        viewModelFactory = viewModelFactory,
        config = ViewTypeConfig.EmbedConfig(embedId = embedId, uniqueId = uniqueId),
        model = model,
        navConfig = navConfig,
    )
}
