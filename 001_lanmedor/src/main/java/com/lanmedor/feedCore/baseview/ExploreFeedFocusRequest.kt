package com.lanmedor.feedCore.baseview

/** Focus hint from the Explore page into the Single reel composition. */
data class ExploreFeedFocusRequest(
    val feedViewModelKey: String,
    val index: Int,
    val title: String
)
