package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Ordered id list stored for [key], or an empty list when the key is empty.
 */
internal fun SWFeedPageViewModel.keyListFlow(key: String): Flow<List<String>> =
    if (key.isEmpty()) {
        // An empty key never queries the repository and emits one empty list.
        flowOf(emptyList())
    } else {
        feedListRepository.findByKey(key)
    }
