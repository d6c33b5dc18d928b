/*
 * Holds loading flag, loaded reels and optional error for instream ads.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.FeedItem

data class BGInstreamAdUiState(
    val isLoading: Boolean = false,
    val reels: List<FeedItem> = emptyList(),
    val error: String? = null,
)
