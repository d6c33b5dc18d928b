/*
 * Groups the view configs, wall view model, view-model factory and fullscreen settings into one
 * value, with data-class equality and copy.
 */
package com.lanmedor.feedCore.standardwall

import androidx.lifecycle.ViewModelProvider

import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

data class SWParam(
    val viewTypeConfig: ViewTypeConfig,
    val viewConfig: ViewConfig,
    val standardWallViewModel: StandardWallViewModel,
    val factory: ViewModelProvider.Factory,
    val fullScreenConfig: SWFullScreenConfig
)
