package com.lanmedor.feed.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.navigation.BGNavigationConfig
import com.lanmedor.feedCore.placement.PlacementView

/** A placement feed as a core page component shows it; the contextual parameter goes into its ViewConfig. */
@Composable
fun BGPlacementView(
    modifier: Modifier,
    placementId: String,
    styleId: String,
    uniqueId: String,
    model: BGComponentModel,
    navConfig: BGNavigationConfig,
    contextualParameter: HashMap<String, Any>?,
) {
    Box(modifier) {
        PlacementView(placementId, styleId, uniqueId, ViewConfig(contextualParameter), model, navConfig)
    }
}
