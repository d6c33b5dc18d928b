/*
 * Bundles a base view model of any state type with the feed view model, so both travel together.
 */
package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

class ExploreHostViewModels(
    val baseViewModel: BaseViewModel<*>,
    val feedViewModel: FeedViewModel
)
