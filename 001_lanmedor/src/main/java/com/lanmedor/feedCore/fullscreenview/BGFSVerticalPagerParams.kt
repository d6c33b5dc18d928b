/*
 * Groups a pager's state, two view models and the feed's cell and video state lists into one
 * internal value passed as a unit.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

/**
 * As a data class, two instances are equal only when all five fields are equal, including both
 * lists element by element.
 */
internal data class BGFSVerticalPagerParams<T>(
    val pagerState: PagerState,
    val baseViewModel: BaseViewModel<T>,
    val feedData: List<FeedCellUIState>,
    val feedVideoData: List<FeedCellVideoState>,
    val feedViewModel: FeedViewModel,
)
