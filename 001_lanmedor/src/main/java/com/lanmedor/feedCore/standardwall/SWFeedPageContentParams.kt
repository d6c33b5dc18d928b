package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel

/**
 * Internal data class to group parameters for feed page content.
 */
internal data class SWFeedPageContentParams<T>(
    val feedKey: String,
    val standardWallViewModel: StandardWallViewModel,
    val baseViewModel: BaseViewModel<T>,
    val feedViewModel: FeedViewModel,
    val state: SWFeedPageState
)
