package com.lanmedor.feedCore.standardwall

/**
 * Internal data class to group state variables for feed page content.
 */
internal data class SWFeedPageState(
    val isPageActive: Boolean,
    val isFeedReady: Boolean,
    val feedScrollIndex: Int,
    val feedLastIndex: Int,
    val isLoading: Boolean
)
