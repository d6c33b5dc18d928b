/*
 * Groups the host's base and feed view models, a view model factory, the full-screen config and
 * the container actions into one value whose properties are all read-only.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.lifecycle.ViewModelProvider
import com.lanmedor.feedCore.standardwall.SWFullScreenConfig
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

class SectionedFeedParam (
    val hostBaseViewModel: BaseViewModel<*>,
    val hostFeedViewModel: FeedViewModel,
    val factory: ViewModelProvider.Factory,
    val fullScreenConfig: SWFullScreenConfig,
    val actions: BGFSFeedContainerActions
)
