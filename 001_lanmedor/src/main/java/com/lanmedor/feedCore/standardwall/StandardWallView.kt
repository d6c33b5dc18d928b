/*
 * Renders a standard wall feed in Compose. It gets a keyed StandardWallViewModel from the feed
 * component's factory, then shows FeedLoader while the view model's isLoading flow is true and
 * StandardWallPagerContent otherwise. A host-active flag follows resume and pause events and is
 * published through LocalFeedActive to whichever branch is shown. The pager's full-screen settings
 * are read from a bundled JSON layout, with the caller's player config as a fallback.
 */
package com.lanmedor.feedCore.standardwall

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.BGFullScreenPlayerConfig
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.model.viewTypeConfigKey
import com.lanmedor.core.player.LocalFeedActive
import com.lanmedor.core.utility.BGLifecycleListener
import com.lanmedor.feedCore.provideFeedComponent
import com.lanmedor.feedCore.fullscreenview.FeedLoader
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel
import com.lanmedor.v3.core.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Standard Wall View — pure Compose implementation.
 *
 * Shows a loader while the wall is loading, otherwise the pager content. The feed is
 * marked active while the host lifecycle is resumed.
 */
@Composable
fun StandardWallView(
    viewTypeConfig: ViewTypeConfig,
    viewConfig: ViewConfig,
    fullScreenPlayerConfig: BGFullScreenPlayerConfig? = null,
) {
    val context = LocalContext.current
    // Remembered, so the component and its factory are built once per composition and not on each
    // recomposition.
    val component = remember { provideFeedComponent(context) }
    val viewModelFactory = remember { component.viewModelFactory() }

    // With the same key under the same ViewModelStoreOwner, viewModel returns the existing
    // instance instead of creating a new one.
    val viewModelKey = viewTypeConfigKey(viewTypeConfig, "standard_wall_feed")
    val standardWallViewModel: StandardWallViewModel = viewModel(
        key = viewModelKey,
        factory = viewModelFactory,
    )
    // Runs on every recomposition, not only when the view model is first created.
    standardWallViewModel.configure(viewTypeConfig = viewTypeConfig)

    val isStandardWallLoading by standardWallViewModel.isLoading.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Taken from the lifecycle's current state so the flag is correct on first composition; after
    // that, only ON_RESUME and ON_PAUSE change it.
    val isHostActive = remember {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    BGLifecycleListener { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> isHostActive.value = true
            Lifecycle.Event.ON_PAUSE  -> isHostActive.value = false
            else -> {}
        }
    }

    val fsConfig = rememberSWFullScreenConfig(context, fullScreenPlayerConfig)

    // Both the loader and the pager read the same active flag.
    CompositionLocalProvider(LocalFeedActive provides isHostActive.value) {
        if (isStandardWallLoading) {
            FeedLoader()
        } else {
            StandardWallPagerContent(
                viewTypeConfig = viewTypeConfig,
                viewConfig = viewConfig,
                standardWallViewModel = standardWallViewModel,
                factory = viewModelFactory,
                fullScreenConfig = fsConfig,
            )
        }
    }
}

/**
 * Derives [SWFullScreenConfig] from sw_json_ui: the "full_screen_ui" child and the player
 * config from its feed list config, falling back to the given player config.
 */
@Composable
private fun rememberSWFullScreenConfig(
    context: Context,
    injectedFullScreenPlayerConfig: BGFullScreenPlayerConfig?,
): SWFullScreenConfig {
    // Read and decoded only once; if the resource is missing or does not parse, runCatching turns
    // the error into null.
    val jsonModel = remember {
        runCatching {
            context.resources.openRawResource(R.raw.sw_json_ui).bufferedReader().use { reader ->
                Json.decodeFromString(BGComponentModel.serializer(), reader.readText())
            }
        }.getOrNull()
    }
    // Rebuilt only when the decoded model or the injected player config changes.
    return remember(jsonModel, injectedFullScreenPlayerConfig) {
        SWFullScreenConfig(
            component = jsonModel?.children?.find { it.id == "full_screen_ui" },
            playerConfig = jsonModel?.config?.let {
                // If the model's config decodes and has a fullScreenPlayerConfig, that value is
                // used; if the config is absent, fails to decode or has no player config, the
                // injected value is used.
                val bgFeedListConfig = try {
                    AnyCodable.json.decodeFromJsonElement<BGFeedListConfig>(it.rawValue)
                } catch (_: Exception) {
                    null
                }
                bgFeedListConfig?.fullScreenPlayerConfig
            } ?: injectedFullScreenPlayerConfig
        )
    }
}
